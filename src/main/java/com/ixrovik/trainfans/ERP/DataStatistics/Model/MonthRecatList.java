package com.ixrovik.trainfans.ERP.DataStatistics.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

/**
 * Response holding the teacher and subject breakdowns; lists default to empty rather than null.
 */
public class MonthRecatList extends BaseResponse{
    public ArrayList<MonthReactTeacher> teacher_list = new ArrayList<MonthReactTeacher>();
    public ArrayList<MonthReactSubject> subject_list = new ArrayList<MonthReactSubject>();
}
