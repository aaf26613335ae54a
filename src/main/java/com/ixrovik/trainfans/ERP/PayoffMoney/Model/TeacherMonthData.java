/*
 * One month's summary entry inside a year, with its code, description, counts and reward kept as
 * strings.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Model;

public class TeacherMonthData {
    public String month_desc;
    public String month_code;
    public String total_term;
    public String sign_term;
    public String sign_reward;
    public String salary_desc;}
