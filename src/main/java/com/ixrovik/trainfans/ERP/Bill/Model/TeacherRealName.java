/*
 * Response model carrying one teacher's real name, used in a payment record's list.
 */
package com.ixrovik.trainfans.ERP.Bill.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

/**
 * 老师姓名
 */

public class TeacherRealName extends BaseResponse {

    public String teacher_real_name;
}
