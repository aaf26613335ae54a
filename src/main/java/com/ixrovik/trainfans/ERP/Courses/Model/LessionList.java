/*
 * One page of courses from the list request. subject_list is never null unless the parsed reply
 * sets it so.
 */
package com.ixrovik.trainfans.ERP.Courses.Model;

import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;

import java.util.ArrayList;

/**
 * One page of courses; subject_list starts empty.
 */
public class LessionList extends BaseResponse {
    public ArrayList<TeacherLession> subject_list = new ArrayList<>();
}
