/*
 * Reply listing a month's per-teacher counts in teacher_list, each entry with its own course rows;
 * the list is empty until filled.
 */
package com.ixrovik.trainfans.ERP.AttendClassRecord.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

/**
 * A month's lesson and student counts per teacher.
 */
public class MoneyCntTeacherList extends BaseResponse {
    public ArrayList<MoneyCntTeacherListData> teacher_list = new ArrayList<>();   // 老师统计列表
}
