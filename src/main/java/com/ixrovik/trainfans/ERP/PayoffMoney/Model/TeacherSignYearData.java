/*
 * One year of monthly summaries, keyed by year_code, with each month held as a TeacherMonthData.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Model;

import java.util.ArrayList;

public class TeacherSignYearData {
    public String year_code;
    public ArrayList<TeacherMonthData> month_list = new ArrayList<>();
}
