/*
 * Holds the class list response; the list starts empty, so it is never null even when the response
 * has no list.
 */
package com.ixrovik.trainfans.ERP.Teacher.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

/**
 * A teacher's classes.
 */
public class TeacherClassList extends BaseResponse {
    public ArrayList<TeacherClass> excute_list = new ArrayList<>();   // 老师的班级列表
}
