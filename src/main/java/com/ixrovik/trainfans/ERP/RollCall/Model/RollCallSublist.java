/*
 * Response model grouping lesson records under subject_list. It also repeats the course, teacher,
 * time and reward fields found on each RollCallDetailList entry.
 */
package com.ixrovik.trainfans.ERP.RollCall.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class RollCallSublist extends BaseResponse {
    /*{@[subject_list],sign_reward, excute_name, t_real_name, course_id,term_begin_real_time}*/
    public String sign_reward;
    public String excute_name;
    public String t_real_name;
    public String course_id;
    public String term_begin_real_time;


    public ArrayList<RollCallDetailList> subject_list = new ArrayList<>();

}
