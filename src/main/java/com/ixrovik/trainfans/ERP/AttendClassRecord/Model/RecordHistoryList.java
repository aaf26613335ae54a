/*
 * Reply listing the months that have records, grouped by year using the TeacherSignYearData model
 * from the payoff package.
 */
package com.ixrovik.trainfans.ERP.AttendClassRecord.Model;

import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherSignYearData;

import java.util.ArrayList;

/**
 * Months that have attendance records, by year.
 */
public class RecordHistoryList extends BaseResponse {
    public ArrayList<TeacherSignYearData> year_list = new ArrayList<>();   // 按年分组的月份列表
}
