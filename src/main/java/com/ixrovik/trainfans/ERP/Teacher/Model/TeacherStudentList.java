/*
 * Response model carrying a student_list of TeacherStudent rows plus the BaseResponse fields.
 */
package com.ixrovik.trainfans.ERP.Teacher.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class TeacherStudentList extends BaseResponse {

    public ArrayList<TeacherStudent> student_list = new ArrayList<>();
}
