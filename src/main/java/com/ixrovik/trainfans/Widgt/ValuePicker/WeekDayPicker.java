/*
 * A CustomDatePicker whose seven rows are week-day names from TimeUtil. The inherited
 * index-plus-one value therefore doubles as the day number.
 */
package com.ixrovik.trainfans.Widgt.ValuePicker;

import android.content.Context;

import com.infrastructure.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom picker of a week day, 周一 to 周日; the handler gets 1 for Monday up to 7 for Sunday.
 */
public class WeekDayPicker extends CustomDatePicker {

    public WeekDayPicker(Context context, ResultHandler handler) {
        super(context, handler, weekDays());
    }

    private static List<String> weekDays() {
        List<String> days = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            // Row i holds day i + 1, the same mapping the base class uses.
            days.add(TimeUtil.getWeekDesc(day));
        }
        return days;
    }
}
