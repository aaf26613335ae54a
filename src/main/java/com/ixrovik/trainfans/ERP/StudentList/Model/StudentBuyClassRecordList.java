/*
 * Response object whose subject_list holds purchase records and starts as an empty list.
 */
package com.ixrovik.trainfans.ERP.StudentList.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class StudentBuyClassRecordList extends BaseResponse {
    public ArrayList<StudentBuyClassRecord> subject_list = new ArrayList<>();
}
