/*
 * Event wrapping one ClassInfo reference; it is stored as passed, so the receiver sees the
 * sender's object.
 */
package com.ixrovik.trainfans.SystemtService.BusEvents;

import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;

public class SelectClassEvent {
    public ClassInfo mClassInfo;
    public SelectClassEvent(ClassInfo classInfo){
        this.mClassInfo =classInfo;
    }
}
