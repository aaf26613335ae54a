/*
 * Response object listing per-subject class groups, each a StudentClassList; starts empty.
 */
package com.ixrovik.trainfans.ERP.StudentList.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class StudentSignClass extends BaseResponse{

    public ArrayList<StudentClassList> subject_list = new ArrayList<>();

}
