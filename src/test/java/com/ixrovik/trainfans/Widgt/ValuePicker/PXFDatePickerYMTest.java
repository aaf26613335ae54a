/*
 * Drives PXFDatePickerYM through its dialog under Robolectric. Each test builds a picker whose
 * callback stores the returned string, shows it on a start value, taps wheel rows, clicks the
 * select button and checks the string handed back. The static tapRow and shownDialog helpers are
 * shared with CustomDatePickerTest. Each test runs in the same order: set up the picker, show it,
 * idle the looper, then read the latest dialog, because the dialog can only be found after it is
 * shown.
 */
package com.ixrovik.trainfans.Widgt.ValuePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

/**
 * The date picker as the screens use it, picking by tapping rows of its wheels.
 */
@RunWith(RobolectricTestRunner.class)
public class PXFDatePickerYMTest {

    Activity mActivity;
    /**
     * Set by the picker's callback; it stays null until the callback fires.
     */
    String mPicked;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps the row that lies the given number of rows below the middle of a wheel. */
    static void tapRow(View wheel, int rows) {
        float x = wheel.getWidth() / 2f;
        // Treats the wheel as five rows high, so one row is a fifth of its height. For a 500-pixel
        // wheel and rows = -2, y = 250 - 200 = 50, which taps two rows above the middle.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point and time make a tap rather than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    static Dialog shownDialog() {
        // Runs any work queued on the main looper first, so whatever the picker queued there has
        // run before the latest dialog is read.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private PXFDatePickerYM picker(int mode, String start, String end) {
        PXFDatePickerYM picker = new PXFDatePickerYM(mActivity, time -> mPicked = time, start, end);
        // Mode and looping are set here, before each test calls show on the returned picker.
        picker.showSpecificTime(mode);
        picker.setIsLoop(false);
        return picker;
    }

    @Test
    public void thePickedDateAndTimeIsHandedBack() {
        // Starts on 31 January 2016 at 10:10. The month wheel moves one row down and the minute
        // wheel two rows up, which gives 10:08.
        picker(0, "2014-01-01 00:00", "2100-12-12 00:00").show("2016-01-31 10:10");
        Dialog dialog = shownDialog();
        // February 2016 has 29 days, so the day moves from 31 to 29
        tapRow(dialog.findViewById(R.id.month_pv), 1);
        tapRow(dialog.findViewById(R.id.minute_pv), -2);
        dialog.findViewById(R.id.tv_select).performClick();

        assertEquals("2016-02-29 10:08", mPicked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDateOutsideTheRangeStartsAtItsNearestEnd() {
        // 2023-03-15 lies past the 2020 end, so the picker is expected to start on the end and
        // hand it back untouched. The result carries 00:00 even though the shown string has no
        // time.
        picker(2, "2016-01-01 00:00", "2020-01-01 00:00").show("2023-03-15");
        shownDialog().findViewById(R.id.tv_select).performClick();

        assertEquals("2020-01-01 00:00", mPicked);
    }

    @Test
    public void hourAndMinuteModeKeepsTheShownDate() {
        // Using today's date keeps the expected string right on whatever day the test runs. The
        // assertion expects that date back unchanged even when it lies outside the picker's range.
        String today = TimeUtil.getYMD(new Date());
        picker(3, "2016-01-01 00:00", "2020-01-01 00:00").show(today + " 09:00");
        Dialog dialog = shownDialog();
        // One row below 09 on the hour wheel is expected to give 10.
        tapRow(dialog.findViewById(R.id.hour_pv), 1);
        dialog.findViewById(R.id.tv_select).performClick();

        assertEquals(today + " 10:00", mPicked);
    }
}
