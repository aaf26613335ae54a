/*
 * Holds one lesson's sign-in state, counts and time texts as plain strings, and turns the numeric
 * week_day into a weekday label through TimeUtil.
 */
package com.ixrovik.trainfans.ERP.Class.Model;

import com.infrastructure.utils.TimeUtil;

/**
 * One lesson (课节) of a class.
 */
public class ClassCourse {

    public String course_id;
    public String sign_nstatus;     //0 未开始 1/2 已签到 3 待补课 4 已补课 5 已代签
    public String sign_num;
    public String total_num;
    public String term_date_desc;
    public String term_time_desc;
    public String real_time_desc;
    public String week_day;         //1-7 周一至周日

    /**
     * Week description of week_day; "" when week_day is not a number.
     */
    public String getWeekDay() {
        int week;
        try {
            // A null or non-numeric week_day throws NumberFormatException and ends in the ""
            // branch. For example, "3" parses to 3, which is then passed to getWeekDesc.
            week = Integer.parseInt(week_day);
        } catch (NumberFormatException e) {
            return "";
        }
        return TimeUtil.getWeekDesc(week);
    }
}
