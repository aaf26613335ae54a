/*
 * One day of the schedule: its date, its weekday and its courses, plus three lists that
 * splitCourseArray fills from course_list by section of the day.
 */
package com.ixrovik.trainfans.ERP.CourseSchedule.Model;

import java.util.ArrayList;

public class ScheduleTableDateList
{
    public String date;
    public String  week_day;

    public ArrayList<ScheduleDateCourse> course_list = new ArrayList<>();
    public ArrayList<ScheduleDateCourse> course_list_morning = new ArrayList<>();
    public ArrayList<ScheduleDateCourse> course_list_afternoon = new ArrayList<>();
    public ArrayList<ScheduleDateCourse> course_list_night = new ArrayList<>();

    // Sorts the day's courses into morning, afternoon and night lists
    public void splitCourseArray()
    {
        for(ScheduleDateCourse sdc:course_list)
        {
            // The section state is computed here, so courses need not have it set beforehand. The
            // three lists are not cleared first, so each call appends the courses again.
            sdc.setSectionState();
            if(sdc.sceciontState == 1)
            {
                course_list_morning.add(sdc);
            }
            else if(sdc.sceciontState == 2)
            {
                course_list_afternoon.add(sdc);
            }
            else
            {
                course_list_night.add(sdc);
            }
        }
    }

    /**
     * Exact string match against date. The day argument must not be null, while a null date just
     * gives false.
     */
    public boolean isThisDay(String day)
    {
        if(day.equals(this.date))
        {
            return true;
        }
        return false;
    }


}
