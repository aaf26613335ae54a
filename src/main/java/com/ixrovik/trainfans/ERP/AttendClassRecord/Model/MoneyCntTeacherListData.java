/*
 * One teacher's totals in the t_ fields, the per-course rows in subject_list, and isOpen, a flag
 * for whether those rows are expanded in the list.
 */
package com.ixrovik.trainfans.ERP.AttendClassRecord.Model;

import java.util.ArrayList;

/**
 * One teacher's totals with a row per course.
 */
public class MoneyCntTeacherListData {
    public String real_name;
    public String sex;
    public String t_sign_term;
    public String t_total_term;
    public String t_sign_num;
    public String t_apply_num;
    public ArrayList<MoneyCntCourseData> subject_list = new ArrayList<>();

    // 是否展开课程列表
    public boolean isOpen;
}
