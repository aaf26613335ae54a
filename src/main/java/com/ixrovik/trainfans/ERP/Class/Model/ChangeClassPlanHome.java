/*
 * Wraps a class's weekly plan as a list of ClassTerm slots, returned together with the
 * BaseResponse fields.
 */
package com.ixrovik.trainfans.ERP.Class.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

/**
 * Current weekly plan of a class, shown before it is changed.
 */
public class ChangeClassPlanHome extends BaseResponse {
    public ArrayList<ClassTerm> term_list = new ArrayList<>();   // 上课计划列表
}
