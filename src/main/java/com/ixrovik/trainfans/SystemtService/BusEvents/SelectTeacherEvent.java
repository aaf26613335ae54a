/*
 * Event wrapping one Teacher reference, stored as passed, so both sides share that object.
 */
package com.ixrovik.trainfans.SystemtService.BusEvents;

import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;

public class SelectTeacherEvent {
    public Teacher mTeacher;
    public SelectTeacherEvent(Teacher teacher){
        this.mTeacher =teacher;
    }
}
