/*
 * Response object whose student_list, initially empty, carries the students to show.
 */
package com.ixrovik.trainfans.ERP.StudentList.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class StudentList extends BaseResponse {

    public ArrayList<Student> student_list = new ArrayList<>();

}
