/*
 * Event carrying a year-month code that TimeUtil derives from a date string.
 */
package com.ixrovik.trainfans.SystemtService.BusEvents;

import com.infrastructure.utils.TimeUtil;

public class MonthCodeEvent {
    public String monthCode="";

    public MonthCodeEvent(String dateStr){
        // Parsing happens once here, so the code is fixed when the event is built.
        this.monthCode= TimeUtil.getYMCode(TimeUtil.getDateWithStr(dateStr));
    }
}
