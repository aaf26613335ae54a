/*
 * Response holding reminder counts for each area, plus overall student, teacher and term figures,
 * on top of the shared response fields. Every value is a String, so callers must parse numbers
 * themselves and must handle null for any field left unset.
 */
package com.ixrovik.trainfans.ERP.Home.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

public class ERPHomeModel extends BaseResponse {
    public String coursedata_remind_count;
    public String course_remind_count;
    public String subject_remind_count;
    public String student_remind_count;
    public String teacher_remind_count;
    public String salary_remind_count;
    public String renew_remind_count;
    public String excute_remind_count;
    public String dynamic_remind_count;
    public String stat_remind_count;
    public String apply_remind_count;
    public String org_student_num;
    public String org_teacher_num;
    public String total_term;
    public String sign_term;

}
