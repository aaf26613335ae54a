/*
 * Plain holder for one course entry in a day's roll-call list: sign status with its text and
 * colour, plus signed and enrolled student counts.
 */
package com.ixrovik.trainfans.ERP.RollCall.Model;

public class RollCallCourse {
    // {time_desc,sign_nstatus,sign_desc,term_begin_real_time,course_id,this_term,sign_num,apply_num,excute_charge_type,excute_name,sign_desc_color}

    public String time_desc;    // 时间描述
    public String sign_nstatus; // 签课状态
    public String sign_desc;    // 状态描述
    public String term_begin_real_time; // 课程时间
    public String course_id;    // 课程id
    public String this_term;    // 第几课

    /**
     * Both counts are strings, so they have to be parsed before any arithmetic.
     */
    public String sign_num;     // 已签到学生数
    public String apply_num;    // 学生数

    public String excute_charge_type; // 课程类型
    public String excute_name;  // 课程名
    public String sign_desc_color;
}
