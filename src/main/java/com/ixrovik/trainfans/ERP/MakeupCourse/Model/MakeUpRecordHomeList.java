/*
 * Response model for the makeup record screen: several description strings plus a list of MakeUp
 * rows that starts empty rather than null.
 */
package com.ixrovik.trainfans.ERP.MakeupCourse.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class MakeUpRecordHomeList extends BaseResponse {
    public String term_desc;
    public String salary_desc;
    public String sign_reward;
    public String sign_term;
    public ArrayList<MakeUp> sign_term_list = new ArrayList<MakeUp>();
}
