/*
 * Converts between Date values and the string forms used by pickers and the server. It builds a
 * new SimpleDateFormat on each call, in the default locale and time zone. String inputs go through
 * getDateWithStr or reformat, while the Date-taking helpers only format.
 */
package com.infrastructure.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers. Dates travel as "yyyy-MM-dd", "yyyy-MM-dd HH:mm" (pickers) or
 * "yyyy-MM-dd HH:mm:ss" (server times); the server's month codes are yyMM, e.g. "1607".
 */
public class TimeUtil {

    private static final String YMD = "yyyy-MM-dd";
    private static final String YMDHM = "yyyy-MM-dd HH:mm";
    private static final String HM = "HH:mm";
    private static final String[] WEEK_DESC = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * A new formatter per call, because SimpleDateFormat keeps parse state and must not be shared
     * between threads.
     */
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Re-formats str from one pattern to another; text that does not parse comes back unchanged.
     */
    private static String reformat(String str, String from, String to) {
        try {
            // parse reads from the start and ignores trailing text, so "2016-07-22 10:00" with
            // "yyyy-MM" still parses as July 2016.
            return format(to, new SimpleDateFormat(from).parse(str));
        } catch (ParseException e) {
            return str;
        }
    }

    private static Date addDays(Date date, int days) {
        // Calendar carries over month and year ends: 2020-03-31 plus one day is 2020-04-01, with
        // the time of day kept.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; null when none fits.
     */
    public static Date getDateWithStr(String str) {
        // The longest pattern goes first, because parse ignores trailing text and trying
        // "yyyy-MM-dd" first would drop the time. "2015-06-22 10:10" fails the ":ss" pattern and
        // then matches the next one.
        for (String pattern : new String[]{YMDHM + ":ss", YMDHM, YMD}) {
            try {
                return new SimpleDateFormat(pattern).parse(str);
            } catch (ParseException e) {
                // try the next, shorter pattern
            }
        }
        return null;
    }

    /** "2020-03-31" */
    public static String getYMD(Date date) {
        return format(YMD, date);
    }

    public static String getNowYMD() {
        return getYMD(new Date());
    }

    /** "2020年03月31日" */
    public static String getYMDStr(Date date) {
        return format("yyyy年MM月dd日", date);
    }

    /** "2020年03月" */
    public static String getYM(Date date) {
        return format("yyyy年MM月", date);
    }

    /** "3月" */
    public static String getMonth(Date date) {
        return format("M月", date);
    }

    /** Server month code "1607" to "7月", the same form as getMonth. */
    public static String getMonthWithMonthCode(String monthCode) {
        // "1607" parses as year 16 with month 07, and "M月" drops the leading zero, giving "7月".
        return reformat(monthCode, "yyMM", "M月");
    }

    /** Year-month code with a line, "2016-07". */
    public static String getYMCode(Date date) {
        return format("yyyy-MM", date);
    }

    /** The server's month code, "1607". */
    public static String getNoLineYMCode(Date date) {
        return format("yyMM", date);
    }

    /** A date string from "yyyy-MM" on ("2016-07", "2016-07-22 ...") to the server's "1607". */
    public static String getYearMonthStr(String dateCode) {
        return reformat(dateCode, "yyyy-MM", "yyMM");
    }

    /** "09:05" */
    public static String getHM(Date date) {
        return format(HM, date);
    }

    /** Now as the pickers' "yyyy-MM-dd HH:mm". */
    public static String getNowYMDHMTime() {
        return format(YMDHM, new Date());
    }

    /** A server time "2015-06-22 10:10:00" to "2015-06-22 10:10". */
    public static String getYMDHMWithDate(String dateStr) {
        // dateStr must match one of getDateWithStr's patterns, since a null result cannot be
        // formatted.
        return format(YMDHM, getDateWithStr(dateStr));
    }

    /** Any date string getDateWithStr takes, as "yyyy-MM-dd HH:mm". */
    public static String getYMDHMWithString(String dateStr) {
        return getYMDHMWithDate(dateStr);
    }

    /** A picker time cut to "yyyy-MM-dd". */
    public static String getYMDHMToYMD(String dateStr) {
        return getYMD(getDateWithStr(dateStr));
    }

    /** A picker time cut to "HH:mm". */
    public static String getHourStrWithHourAndDate(String dateStr) {
        return getHM(getDateWithStr(dateStr));
    }

    /** "HH:mm" of the start time plus the duration in minutes: "<today> 09:00" and "45" give "09:45". */
    public static String getEndHour(String beginTime, String durationMinutes) {
        // beginTime must parse, as with getYMDHMWithDate.
        long begin = getDateWithStr(beginTime).getTime();
        // The 60000L makes the multiplication long: "45" adds 2,700,000 ms to the start.
        return getHM(new Date(begin + Integer.parseInt(durationMinutes) * 60000L));
    }

    public static Date getNextDay(Date date) {
        return addDays(date, 1);
    }

    public static Date getPreDay(Date date) {
        return addDays(date, -1);
    }

    /** 1 = 周一 … 7 = 周日; any other day (0 for a missing week_day) gives "". */
    public static String getWeekDesc(int day) {
        // The index is day - 1, so day 7 reads WEEK_DESC[6]; the range check keeps other values
        // out of the array.
        return day >= 1 && day <= 7 ? WEEK_DESC[day - 1] : "";
    }
}
