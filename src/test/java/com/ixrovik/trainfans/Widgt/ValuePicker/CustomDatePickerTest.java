/*
 * Checks under Robolectric that the number picker, shown starting at 10, hands the value of a
 * tapped row to its listener and closes when its select button is clicked. It borrows the dialog
 * lookup and row tap helpers from PXFDatePickerYMTest.
 */
package com.ixrovik.trainfans.Widgt.ValuePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.ixrovik.trainfans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The number picker as RenewWarningHomeAct uses it for the warning term.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDatePickerTest {

    /**
     * Written only by the listener lambda, so it stays 0 if the picker never calls back.
     */
    int mPicked;

    @Test
    public void thePickedNumberIsHandedBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CustomDatePicker(activity, value -> mPicked = value).show(10);
        Dialog dialog = PXFDatePickerYMTest.shownDialog();
        // Tapping two rows below the middle, starting from the shown 10, is expected to land on
        // 12, the value asserted below.
        PXFDatePickerYMTest.tapRow(dialog.findViewById(R.id.minute_pv), 2);
        dialog.findViewById(R.id.tv_select).performClick();

        assertEquals(12, mPicked);
        assertFalse(dialog.isShowing());
    }
}
