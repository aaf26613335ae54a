/*
 * Response that lists one class's lessons, with the class id and whether the class is one-to-one
 * or one-to-many.
 */
package com.ixrovik.trainfans.ERP.Class.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

/**
 * Lessons of one class; course_list starts empty so it can be iterated before any data arrives.
 */
public class ClassCourseList extends BaseResponse {
    public String excute_id;
    public String lession_class;    //1 一对一 2 一对多
    public ArrayList<ClassCourse> course_list = new ArrayList<>();
}
