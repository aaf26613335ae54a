/*
 * Top-level schedule result that holds the echoed filter selections and a list of days. Call
 * splitCourseArray after the data is loaded so that each day's section lists are filled.
 */
package com.ixrovik.trainfans.ERP.CourseSchedule.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

import java.util.ArrayList;

public class ScheduleTable extends BaseResponse
{
    public String select_student_id                 ;
    public String select_student_desc               ;
    public String select_teacher_id                 ;
    public String select_teacher_desc               ;
    public String select_subject_id                 ;
    public String select_subject_desc               ;
    public String date_code                         ;
    public ArrayList<ScheduleTableDateList> date_list = new ArrayList<>();


    /**
     * Delegates to each day, so every course lands in its morning, afternoon or night list.
     */
    public void splitCourseArray()
    {
        for(ScheduleTableDateList scheduleTableDateList:date_list)
        {
            scheduleTableDateList.splitCourseArray();
        }
    }
}
