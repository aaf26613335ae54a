/*
 * Shows a bottom dialog of five wheels (year, month, day, hour and minute) and hands the picked
 * moment to a ResultHandler as text. The values live in mYear to mMinute. show() seeds them from
 * the given text. fillWheels() rebuilds every wheel's list from the range between mStart and mEnd
 * and clamps each value into its list. A year or month pick calls fillWheels() again, since it
 * changes which months and days exist. showSpecificTime() belongs before show(), because
 * fillWheels() reads mMode to decide whether the range applies.
 */
package com.ixrovik.trainfans.Widgt.ValuePicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Bottom picker of a date and time between a start and an end date. The confirm button hands the
 * pick to the ResultHandler as "yyyy-MM-dd HH:mm".
 */
public class PXFDatePickerYM {

    public interface ResultHandler {
        void handle(String time);
    }

    /** showSpecificTime modes other than 0 (date and time): date only, hour and minute only. */
    private static final int MODE_DATE = 2;
    private static final int MODE_HOUR_MINUTE = 3;

    private Dialog mDialog;
    private DatePickerView mYearPv, mMonthPv, mDayPv, mHourPv, mMinutePv;
    /**
     * These hold the bounds of the allowed range, parsed once in the constructor.
     */
    private Calendar mStart = Calendar.getInstance();
    private Calendar mEnd = Calendar.getInstance();
    private int mMode;
    /**
     * The month is 1-based here, unlike Calendar.MONTH.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;

    /**
     * @param startDate 起始日期, "yyyy-MM-dd HH:mm"
     * @param endDate   终止日期, "yyyy-MM-dd HH:mm"
     */
    public PXFDatePickerYM(Context context, ResultHandler handler, String startDate, String endDate) {
        mStart.setTime(TimeUtil.getDateWithStr(startDate));
        mEnd.setTime(TimeUtil.getDateWithStr(endDate));
        // Reuses CustomDatePicker's full-width bottom dialog with this picker's layout.
        mDialog = CustomDatePicker.bottomDialog(context, R.layout.pxf_date_picker);
        mYearPv = (DatePickerView) mDialog.findViewById(R.id.year_pv);
        mMonthPv = (DatePickerView) mDialog.findViewById(R.id.month_pv);
        mDayPv = (DatePickerView) mDialog.findViewById(R.id.day_pv);
        mHourPv = (DatePickerView) mDialog.findViewById(R.id.hour_pv);
        mMinutePv = (DatePickerView) mDialog.findViewById(R.id.minute_pv);
        // Each pick may change the months and days on offer, so all wheels are filled again.
        mYearPv.setOnSelectListener(text -> { mYear = Integer.parseInt(text); fillWheels(); });
        mMonthPv.setOnSelectListener(text -> { mMonth = Integer.parseInt(text); fillWheels(); });
        // Day, hour and minute picks change no other wheel's list, so they only store the value.
        mDayPv.setOnSelectListener(text -> mDay = Integer.parseInt(text));
        mHourPv.setOnSelectListener(text -> mHour = Integer.parseInt(text));
        mMinutePv.setOnSelectListener(text -> mMinute = Integer.parseInt(text));
        mDialog.findViewById(R.id.tv_cancle).setOnClickListener(v -> mDialog.dismiss());
        mDialog.findViewById(R.id.tv_select).setOnClickListener(v -> {
            // twoDigits pads each part below 10, so 3 becomes "03"; the year is written as it is.
            handler.handle(mYear + "-" + twoDigits(mMonth) + "-" + twoDigits(mDay) + " "
                    + twoDigits(mHour) + ":" + twoDigits(mMinute));
            mDialog.dismiss();
        });
    }

    /**
     * 0 shows date and time, 2 the date only, 3 the hour and minute only. Hidden wheels keep the
     * value show() gave them.
     */
    public void showSpecificTime(int mode) {
        mMode = mode;
        // Mode 3 hides the date wheels and mode 2 hides the time wheels; any other value shows all
        // five.
        int date = mode == MODE_HOUR_MINUTE ? View.GONE : View.VISIBLE;
        int time = mode == MODE_DATE ? View.GONE : View.VISIBLE;
        mYearPv.setVisibility(date);
        mMonthPv.setVisibility(date);
        mDayPv.setVisibility(date);
        mHourPv.setVisibility(time);
        mMinutePv.setVisibility(time);
    }

    /**
     * The wheels here never loop, which is what every caller asks for.
     */
    public void setIsLoop(boolean isLoop) {
    }

    /**
     * @param current "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; text that does not parse starts at now.
     *                A date outside the range starts at the nearest end of it.
     */
    public void show(String current) {
        Date date = TimeUtil.getDateWithStr(current);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date != null ? date : new Date());
        mYear = calendar.get(Calendar.YEAR);
        // Calendar counts months from 0, while the wheels count from 1.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        // fillWheels() both fills the lists and clamps the values, which is how a date outside the
        // range is moved to its nearest end.
        fillWheels();
        mDialog.show();
    }

    /**
     * Offers the years, months and days inside the range and moves the picked date into them. The
     * range bounds the day only, and not in hour-and-minute mode, where the date is not shown.
     */
    private void fillWheels() {
        // In hour-and-minute mode the year list holds only the current year, months run from 1 to
        // 12, and days run over the whole month.
        boolean bounded = mMode != MODE_HOUR_MINUTE;
        // The year is filled first because the month bounds depend on whether it is the start or
        // end year, and the day bounds depend on the month.
        mYear = fill(mYearPv, bounded ? mStart.get(Calendar.YEAR) : mYear,
                     bounded ? mEnd.get(Calendar.YEAR) : mYear, mYear);
        // Only in the start year does the month list begin at the start month. Example: a range
        // from March of one year to May of the next gives months 3 to 12 in the first year and 1
        // to 5 in the second.
        boolean startYear = bounded && mYear == mStart.get(Calendar.YEAR);
        boolean endYear = bounded && mYear == mEnd.get(Calendar.YEAR);
        mMonth = fill(mMonthPv, startYear ? mStart.get(Calendar.MONTH) + 1 : 1,
                      endYear ? mEnd.get(Calendar.MONTH) + 1 : 12, mMonth);
        boolean startMonth = startYear && mMonth == mStart.get(Calendar.MONTH) + 1;
        boolean endMonth = endYear && mMonth == mEnd.get(Calendar.MONTH) + 1;
        // clear() drops the current time fields, so the calendar is exactly the first of the
        // picked month. getActualMaximum then gives that month's length, for example 29 for
        // February in a leap year.
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mYear, mMonth - 1, 1);
        mDay = fill(mDayPv, startMonth ? mStart.get(Calendar.DAY_OF_MONTH) : 1,
                    endMonth ? mEnd.get(Calendar.DAY_OF_MONTH) : month.getActualMaximum(Calendar.DAY_OF_MONTH), mDay);
        // Hours and minutes are never bounded by the range, even on its start or end day.
        mHour = fill(mHourPv, 0, 23, mHour);
        mMinute = fill(mMinutePv, 0, 59, mMinute);
    }

    /**
     * Gives the wheel the values from..to and returns value moved into them, now selected.
     */
    private static int fill(DatePickerView pickerView, int from, int to, int value) {
        ArrayList<String> texts = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // The texts are padded, and the select listeners parse them back with
            // Integer.parseInt, which accepts the leading zero.
            texts.add(twoDigits(i));
        }
        // Example: a list from 3 to 12 with value 1 gives 3, which is selected at index 0.
        value = Math.max(from, Math.min(to, value));
        pickerView.setData(texts);
        pickerView.setSelected(value - from);
        return value;
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
