/*
 * One attended lesson: its name, time text and charge type code, plus the teacher's name and sex,
 * all as strings.
 */
package com.ixrovik.trainfans.ERP.AttendClassRecord.Model;

/**
 * One lesson in the attendance record.
 */
public class AttendReocrdTerm {
    public String excute_charge_type;   //1 按课节收费 2 按期收费
    public String excute_name;
    public String time_desc;
    public String real_name;    //老师姓名
    public String sex;
}
