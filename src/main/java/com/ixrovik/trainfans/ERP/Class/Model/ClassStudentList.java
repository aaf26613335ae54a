/*
 * Response wrapping the students of one class, each a Student object from the student list module.
 */
package com.ixrovik.trainfans.ERP.Class.Model;

import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;

import java.util.ArrayList;

/**
 * Students of one class; the list starts empty.
 */
public class ClassStudentList extends BaseResponse {
    public ArrayList<Student> local_student_list = new ArrayList<>();
}
