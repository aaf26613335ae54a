/*
 * Response model for one signed lesson record: time, teacher, course, sign type and reward. It
 * also holds a sub_list of per-student entries, which starts empty.
 */
package com.ixrovik.trainfans.ERP.RollCall.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class RollCallDetailList extends BaseResponse {
    public String term_begin_real_time; //签到时间
    public String t_real_name;  //老师姓名
    public String course_id; //课程id
    public String excute_name; // 课程名

    public String pickup_flag;
    public String sign_remark;

    public String sign_type; //签课类型
    public String sign_type_desc; //签课类型描述
    public String sign_reward; // 签课报酬
    public ArrayList<RollCallStudentDetail> sub_list = new ArrayList<>();
}
