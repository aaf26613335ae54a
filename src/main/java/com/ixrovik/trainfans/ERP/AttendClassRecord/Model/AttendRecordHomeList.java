/*
 * Reply for one page of a month's attendance; the date groups are in sign_term_list, which is
 * empty until filled.
 */
package com.ixrovik.trainfans.ERP.AttendClassRecord.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

/**
 * One page of a month's attendance records, grouped by date.
 */
public class AttendRecordHomeList extends BaseResponse {
    public ArrayList<AttendRecordTermList> sign_term_list = new ArrayList<>();   // 按日期分组的上课记录
}
