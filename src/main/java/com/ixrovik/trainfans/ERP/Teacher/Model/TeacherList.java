/*
 * Response model holding a teacher_list of Teacher entries next to the BaseResponse fields.
 */
package com.ixrovik.trainfans.ERP.Teacher.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class TeacherList extends BaseResponse {

    public ArrayList<Teacher> teacher_list = new ArrayList<>();
}
