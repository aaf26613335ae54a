package com.ixrovik.trainfans.ERP.DataStatistics.Model;

//{
//        "month_code": "1607",
//        "month_data": "7",
//        "month_desc": "2016年07月",
//        "select_flag": "Y"
//        }
public class MonthIncomSheet {
    /**
     * Month key as the server sends it, for example "1607" for month_desc "2016年07月".
     */
    public String month_code;
    //月
    public String month_data;
    /**
     * Display label for the month; select_flag "Y" marks the month currently selected.
     */
    public String month_desc;
    //是否是当前选中月份
    public String select_flag;
}
