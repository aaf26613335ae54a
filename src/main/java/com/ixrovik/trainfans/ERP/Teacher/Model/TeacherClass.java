/*
 * Holds one row of a teacher's class list, with every field kept as the string the response gives.
 */
package com.ixrovik.trainfans.ERP.Teacher.Model;

/**
 * One class a teacher teaches.
 */
public class TeacherClass {
    public String excute_name;
    public String excute_charge_type;   //1 按课节收费 2 按期收费
    public String lession_class;        //1 一对一 2 一对多
    public String subject_name;
    public String student_num;
    public String pass_term;
    public String total_term;
}
