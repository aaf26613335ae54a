/*
 * Event wrapping one TeacherLession; the reference is kept as given, so the receiver sees the same
 * object as the sender.
 */
package com.ixrovik.trainfans.SystemtService.BusEvents;

import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;

public class SelectCourseEvent {
    public TeacherLession mTeacherLession;
    public SelectCourseEvent(TeacherLession teacherLession){
        this.mTeacherLession =teacherLession;
    }
}
