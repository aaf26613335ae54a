/*
 * Event wrapping one MakeUp record, held by reference exactly as the caller passed it.
 */
package com.ixrovik.trainfans.SystemtService.BusEvents;

import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUp;

public class SelectedMakeUpStudentEvent {
    public MakeUp mMakeUp;
    public SelectedMakeUpStudentEvent(MakeUp makeUp){
        this.mMakeUp=makeUp;
    }
}
