/*
 * Event wrapping one Student reference, stored as passed, so both sides share it.
 */
package com.ixrovik.trainfans.SystemtService.BusEvents;

import com.ixrovik.trainfans.ERP.StudentList.Model.Student;

public class SelectedStudentEvent {
    public Student mStudent;
    public SelectedStudentEvent(Student student){
        this.mStudent=student;
    }
}
