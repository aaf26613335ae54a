package com.ixrovik.trainfans.ERP.MakeupCourse.Model;

/**
 * One row of make-up course data, filled from the server response. Every field is a raw string, so
 * comparisons are made against string codes such as "1" and "male".
 */
public class MakeUp {

    public String minfo_id;//对应学生id 或 招生id
    public String sub_id;//对应班级id或学生id
    public String course_id;//课时id
    public String real_name;//姓名
    public String sex;//性别
    public String excute_name;//班级名称
    public String excute_charge_type;//执行配置 判断是1对1 1对多
    public String term_begin_real_time;//真实上课时间 年月日
    public String term_duration_real;//真实时长
    public String pickup_desc;
    public String pickup_nstatus;
    public String sign_reward ;
}
