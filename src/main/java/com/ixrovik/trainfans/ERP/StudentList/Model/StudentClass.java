/*
 * Describes one class a student is enrolled in, along with its lessons, and derives teacher
 * display values from those lessons.
 */
package com.ixrovik.trainfans.ERP.StudentList.Model;

import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;

import java.util.ArrayList;

public class StudentClass {

    public String excute_id;
    public String member_id;
    public String excute_name;
    public String excute_select_flag;
    public ArrayList<TeacherLession> lession_list = new ArrayList<>();
    public String excute_charge_type;
    public String lession_class;
    public String remain_term;
    public String subject_name;
    public String subject_id;
    public String apply_id;
    public String apply_teacher_id;

    /**
     * Joins each lesson's real_name with no separator, so names A and B give "AB". An empty list
     * gives "", and a null name adds the text "null".
     */
    public String getTeacherName() {
        String teacherNames = "";
        for (TeacherLession lession : lession_list) {
            teacherNames += lession.real_name;
        }
        return teacherNames;
    }

    /**
     * Uses the first lesson's sex and falls back to "male" when there are no lessons. The result
     * is null if that lesson's sex is null.
     */
    public String getTeacherSex(){
        String teacherSex = "male";
        if(lession_list.size()>0){
            teacherSex = lession_list.get(0).sex;
        }
        return teacherSex;
    }
}
