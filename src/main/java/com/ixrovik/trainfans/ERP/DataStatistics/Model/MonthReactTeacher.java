package com.ixrovik.trainfans.ERP.DataStatistics.Model;

/**
 * Teacher row for the monthly report; sex "male" picks the male icon, anything else the female
 * one.
 */
public class MonthReactTeacher {
    public String sex;
    public String mobile;
    public String member_id;
    public String real_name;
    public String amount_data;
    public String prop_data;

}
//{
//        "sex": "male",
//        "member_id": "40",
//        "amount_data": "99.00",
//        "prop_data": "0.63"
//        }
