/*
 * One course's signed and total lesson counts and its signed and applied student counts, as
 * strings, with a class-size code.
 */
package com.ixrovik.trainfans.ERP.AttendClassRecord.Model;

/**
 * One course's counts under a teacher.
 */
public class MoneyCntCourseData {
    public String lession_class;    //1 一对一 2 一对多
    public String subject_name;
    public String sign_term;
    public String total_term;
    public String sign_num;
    public String apply_num;
}
