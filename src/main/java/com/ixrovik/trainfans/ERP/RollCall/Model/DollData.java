package com.ixrovik.trainfans.ERP.RollCall.Model;

/**
 * One day in the roll-call calendar strip. Every field, including the flags, is kept as a string.
 */
public class DollData {
    public String date_desc;    // 课程标记日期详情
    public String remind_flag;  // 是否提醒
    public String select_flag;  // 选择状态
    public String date_num;     // 日期对应周 周几
    public String date_code;    // 日期代码
}
