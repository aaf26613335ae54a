/*
 * Event carrying a teacher list plus an int type; the list reference is shared rather than copied,
 * and neither value is checked.
 */
package com.ixrovik.trainfans.SystemtService.BusEvents;

import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;

import java.util.ArrayList;

public class SelectTeachersEvent {
    public ArrayList<Teacher> mTeachers;
    public int  mDevideType;
    public SelectTeachersEvent(ArrayList<Teacher> teachers,int devideType){
        this.mTeachers =teachers;
        this.mDevideType=devideType;
    }
}
