/*
 * Holds one scheduled lesson from the schedule data, with every value kept as a string.
 * setSectionState reads term_begin_time and term_end_time, both in yyyy-MM-dd HH:mm:ss form. From
 * them it fills the derived sceciontState, beginHour and endHour fields, which keep their defaults
 * until it runs.
 */
package com.ixrovik.trainfans.ERP.CourseSchedule.Model;

import com.infrastructure.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ScheduleDateCourse
{
    public String  apply_num                    ;
    public String student_num                   ;
    public String tomakeup_num                  ;
    public String  course_id                    ;
    public String  subject_color                ;
    public String subject_name                  ;
    public String real_name                     ;
    public String excute_name                   ;
    public String excute_id                     ;
    public String total_term                    ;
    public String this_term                     ;
    public String term_date                     ;
    public String term_begin_time               ;
    public String term_end_time                 ;
    public String sign_nstatus                  ;


    // 1 = morning, 2 = afternoon, 3 = night
    public int sceciontState = 1;
    /**
     * These stay null until setSectionState parses both times, and stay null if either parse
     * fails.
     */
    public String beginHour;
    public String endHour;

    // Derives the section of the day from the start time and fills beginHour/endHour
    public void setSectionState()
    {
        // The pattern must match term_begin_time and term_end_time exactly. Otherwise parse throws
        // ParseException, only a stack trace is printed, and the derived fields keep their earlier
        // values.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            Date date = sdf.parse(this.term_begin_time);
            Calendar ca = Calendar.getInstance();
            ca.setTime(date);
            int sState = ca.get(Calendar.HOUR_OF_DAY);//获取小时
            // Hours 6 to 11 are morning and 12 to 17 are afternoon; all other hours, including 0
            // to 5 after midnight, are night. Example: 14:30:00 gives hour 14, so state 2, while
            // 05:00:00 gives hour 5 and falls through to state 3.
            if(sState>=6&&sState<12)
            {
                this.sceciontState = 1;
            }
            else if(sState>=12&&sState<18)
            {
                this.sceciontState = 2;
            }
            else
            {
                this.sceciontState = 3;
            }
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        try
        {
            // Both times are parsed before either field is assigned, so a bad end time leaves
            // beginHour unset as well.
            Date beginDate = sdf.parse(  this.term_begin_time   );
            Date endDate = sdf.parse(this.term_end_time);
            String bHM = TimeUtil.getHM(beginDate);
            String eHM = TimeUtil.getHM(endDate);
            this.beginHour = bHM;
            this.endHour = eHM;
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
    }
}
