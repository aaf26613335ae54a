/*
 * One absence: the student, the lesson and its charge type, the sign time and a make-up flag, all
 * as strings.
 */
package com.ixrovik.trainfans.ERP.AttendClassRecord.Model;

/**
 * One student absent from one lesson.
 */
public class NoAttendRecord {
    public String real_name;
    public String sex;
    public String excute_charge_type;
    public String excute_name;
    public String sign_time;
    public String remind_flag;  //1 需补课
}
