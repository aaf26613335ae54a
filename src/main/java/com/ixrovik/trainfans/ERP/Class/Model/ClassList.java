/*
 * Response whose excute_list CSExcuteFragment appends page by page, treating a page of ten or more
 * entries as a sign that more pages follow.
 */
package com.ixrovik.trainfans.ERP.Class.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

/**
 * One page of the class list.
 */
public class ClassList extends BaseResponse {
    public ArrayList<ClassInfo> excute_list = new ArrayList<>();   // 班级列表
}
