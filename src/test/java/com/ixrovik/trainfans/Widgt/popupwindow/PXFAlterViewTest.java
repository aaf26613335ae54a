/*
 * Shows PXFAlterView through both of its constructors under Robolectric. Each test checks that the
 * given text reaches the dialog, that clicking a button runs only that button's listener, and that
 * the dialog closes afterwards.
 */
package com.ixrovik.trainfans.Widgt.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ixrovik.trainfans.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The confirm dialog as SettingAct and DoRollCallAct use it.
 */
@RunWith(RobolectricTestRunner.class)
public class PXFAlterViewTest {

    Activity mActivity;
    /**
     * Each listener appends its own word, so the final string shows which listeners ran and how
     * often; an exact match rules out a second or a wrong call.
     */
    String mClicked = "";

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Dialog shownDialog() {
        // Lets queued main-looper work run so the shown dialog is the latest one recorded.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmRunsTheListenerAndCloses() {
        new PXFAlterView(mActivity, "提示", "确认退出登录", v -> mClicked += "sure").show();
        Dialog dialog = shownDialog();
        // The message argument is expected in tv_content.
        assertEquals("确认退出登录", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.rlv_sure).performClick();

        assertEquals("sure", mClicked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelRunsOnlyTheCancelListener() {
        // The six-argument form takes both button labels and a listener for each; the second label
        // belongs to the cancel button.
        new PXFAlterView(mActivity, "提示", "您确认要坚持跳签吗？", "坚持跳签", "去补签",
                v -> mClicked += "sure", v -> mClicked += "cancel").show();
        Dialog dialog = shownDialog();
        // The cancel button should show the second label, "去补签".
        assertEquals("去补签", ((TextView) dialog.findViewById(R.id.tv_cancle)).getText().toString());
        dialog.findViewById(R.id.rlv_cancle_layout).performClick();

        // Exactly "cancel" means the sure listener did not run as well.
        assertEquals("cancel", mClicked);
        assertFalse(dialog.isShowing());
    }
}
