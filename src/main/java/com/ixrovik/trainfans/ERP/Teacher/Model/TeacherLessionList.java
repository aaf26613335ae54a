/*
 * Response model whose subject_list carries TeacherLession entries alongside the BaseResponse
 * fields.
 */
package com.ixrovik.trainfans.ERP.Teacher.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class TeacherLessionList extends BaseResponse {

    public ArrayList<TeacherLession> subject_list = new ArrayList<>();
}
