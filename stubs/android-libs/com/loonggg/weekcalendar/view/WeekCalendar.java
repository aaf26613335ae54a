// Stands in for loonggg's WeekCalendar (the variant these callers use): a strip of the seven days
// of one week (Monday first) between a previous-week and a next-week button. A tap on a day
// selects it and reports it; moving to another week reports that week; marked dates get a dot.
package com.loonggg.weekcalendar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the Monday of the shown week in mWeekStart and derives every day label from it; showDate
 * moves back to Monday and selects the date, so a Sunday (DAY_OF_WEEK 1) goes back (1 + 5) % 7 = 6
 * days. A tap on a day selects and reports it, an arrow moves seven days and reports the new
 * Monday with its month, and showToday reports only when the Monday changed. Marked dates get a
 * dot under the day number.
 */
public class WeekCalendar extends LinearLayout {

    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};
    private final SimpleDateFormat mDayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final SimpleDateFormat mMonthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    private final TextView[] mDayViews = new TextView[7];
    // Monday of the shown week
    private final Calendar mWeekStart = Calendar.getInstance();
    private String mSelectedDay;
    private List<String> mSelectDates = new ArrayList<>();
    private OnDateClickListener mOnDateClickListener;
    private OnWeekChangeListener mOnWeekChangeListener;

    public interface OnDateClickListener {
        void onDateClick(String time);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(String time, String month);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addView(arrowButton("‹", -7));
        for (int i = 0; i < 7; i++) {
            TextView dayView = new TextView(context);
            dayView.setGravity(Gravity.CENTER);
            int offset = i;
            dayView.setOnClickListener(v -> {
                mSelectedDay = dayOfWeek(offset);
                refreshDays();
                if (mOnDateClickListener != null) {
                    mOnDateClickListener.onDateClick(mSelectedDay);
                }
            });
            mDayViews[i] = dayView;
            addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(arrowButton("›", 7));
        showDate(new Date());
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        mOnDateClickListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mOnWeekChangeListener = listener;
    }

    /** Shows the week of this date with the date selected; a change of week is reported. */
    public void showToday(Date date) {
        String weekStart = dayOfWeek(0);
        showDate(date);
        if (!weekStart.equals(dayOfWeek(0))) {
            notifyWeekChange();
        }
    }

    /** Marks these dates ("yyyy-MM-dd"). */
    public void setSelectDates(List<String> dates) {
        mSelectDates = new ArrayList<>(dates);
        refreshDays();
    }

    private TextView arrowButton(String text, int days) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setTextSize(22);
        arrow.setPadding(24, 0, 24, 0);
        arrow.setGravity(Gravity.CENTER);
        arrow.setOnClickListener(v -> {
            mWeekStart.add(Calendar.DAY_OF_MONTH, days);
            refreshDays();
            notifyWeekChange();
        });
        return arrow;
    }

    private void showDate(Date date) {
        mWeekStart.setTime(date);
        // back to Monday (Calendar counts Sunday as 1)
        mWeekStart.add(Calendar.DAY_OF_MONTH, -((mWeekStart.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        mSelectedDay = mDayFormat.format(date);
        refreshDays();
    }

    private void notifyWeekChange() {
        if (mOnWeekChangeListener != null) {
            mOnWeekChangeListener.onWeekChange(dayOfWeek(0), mMonthFormat.format(mWeekStart.getTime()));
        }
    }

    private String dayOfWeek(int offset) {
        Calendar day = (Calendar) mWeekStart.clone();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return mDayFormat.format(day.getTime());
    }

    private void refreshDays() {
        for (int i = 0; i < 7; i++) {
            String day = dayOfWeek(i);
            boolean selected = day.equals(mSelectedDay);
            mDayViews[i].setText(WEEK_DAYS[i] + "\n" + Integer.parseInt(day.substring(8))
                    + "\n" + (mSelectDates.contains(day) ? "•" : " "));
            mDayViews[i].setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            mDayViews[i].setBackgroundColor(selected ? Color.rgb(0x3F, 0x8C, 0xF0) : Color.TRANSPARENT);
        }
    }
}
