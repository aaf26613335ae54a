/*
 * Reply holding one page of absent students in student_list, which is empty until filled.
 */
package com.ixrovik.trainfans.ERP.AttendClassRecord.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

/**
 * One page of a month's absent students.
 */
public class NoAttendRecordList extends BaseResponse {
    public ArrayList<NoAttendRecord> student_list = new ArrayList<>();   // 未到学员列表
}
