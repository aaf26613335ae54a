/*
 * Response object that groups the classes of one subject; excute_list starts empty and holds
 * StudentClass entries.
 */
package com.ixrovik.trainfans.ERP.StudentList.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class StudentClassList extends BaseResponse {
    public String subject_name;
    public String subject_id;
    public String lession_class;
    public ArrayList<StudentClass> excute_list = new ArrayList<>();
}
