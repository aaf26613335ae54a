/*
 * Tests the renewal-warning list under Robolectric. Each test signs students up on a fresh campus
 * with 10 lessons each and sets the warning threshold through the API. Only then does it open
 * RenewWarningHomeAct, which reads both when it loads. swipeMenu drags a row left and taps an item
 * of the popup menu that opens; the SMS screen is started from the intent that tap records.
 * stopScreens closes every screen after each test.
 */
package com.ixrovik.trainfans.ERP.RenewWarning.Controller;

import static com.ixrovik.trainfans.Screens.addClass;
import static com.ixrovik.trainfans.Screens.addCourse;
import static com.ixrovik.trainfans.Screens.addTeacher;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.pickRow;
import static com.ixrovik.trainfans.Screens.rollCall;
import static com.ixrovik.trainfans.Screens.settle;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.signUp;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.tap;
import static com.ixrovik.trainfans.Screens.texts;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.Screens.viewWithText;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static com.ixrovik.trainfans.ServerCalls.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.ERP.Bill.Controller.RenewBillAct;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Renewal warnings of students low on lessons: ignored or sent the warning SMS from the swipe
 * menu, against the replacement ERP server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RenewWarningScreensTest {

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    /** A new campus's class with these students signed up for 10 lessons each; gives the class id. */
    private static String classWith(String... students) throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        String piano = addCourse("钢琴");
        String cls = addClass(piano, "钢琴一班", addTeacher("孔老师"));
        for (String student : students) {
            signUp(login, student, piano, cls);
        }
        return cls;
    }

    /**
     * Sets the threshold on the server. A student is warned when their lessons left are below it,
     * so with ten lessons each, "11" lists everyone and "9" lists no one.
     */
    private static void warnBelow(String lessons) throws InterruptedException {
        ok(o -> ApiProvider.getInstance().refreshWarningTermCnt(lessons, o));
    }

    private static RenewWarningHomeAct openHome() throws InterruptedException {
        RenewWarningHomeAct home = start(RenewWarningHomeAct.class, new Intent(RuntimeEnvironment.getApplication(), RenewWarningHomeAct.class));
        // Waiting for the adapter and then settling lets the first load arrive and the rows lay
        // out before any shows or viewWithText check.
        until(() -> home.mAdapter != null);
        settle();
        return home;
    }

    /** Swipes the student's row to the left and taps the item of the menu that opens. */
    private static void swipeMenu(RenewWarningHomeAct home, String student, String item) {
        RecyclerView list = home.mRefreshableRecyclerView.getRecyclerview();
        View row = viewWithText(list, student);
        // viewWithText finds the text view inside the row; climbing to the list's direct child
        // gives the row itself, whose top is in the list's coordinates.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        float y = row.getTop() + row.getHeight() / 2f;
        // A down at x 300 and a move to x 100, 10 ms later, at the row's vertical middle make a
        // 200 px leftward drag that opens the row's menu as a popup window.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    @Test
    public void studentsLowOnLessonsAreWarnedUntilIgnored() throws Exception {
        classWith("鲁同学", "卫同学");
        warnBelow("11");
        RenewWarningHomeAct home = openHome();
        assertTrue(shows(home, "剩余课节少于 11 节的学员"));
        assertTrue(shows(home, "鲁同学") && shows(home, "卫同学"));
        assertTrue(shows(home, "剩余10课节"));
        // a class student's row opens the renewal bill
        tap(home.mRefreshableRecyclerView.getRecyclerview(), "卫同学");
        // The tap only records the started intent, so the bill screen is checked by class name
        // without being run.
        assertEquals(RenewBillAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        swipeMenu(home, "鲁同学", "忽略");
        until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> !shows(home, "鲁同学"));
        assertTrue(shows(home, "卫同学"));
        // still ignored when the list is opened again
        Screens.stopAll();
        // A new home loads its list from the server again, so a single remaining warning shows the
        // ignore was stored.
        RenewWarningHomeAct again = openHome();
        assertEquals(1, again.mAllWarningList.size());
        assertTrue(shows(again, "卫同学"));
    }

    @Test
    public void theWarningSMSIsSentFromTheSwipeMenuAndListed() throws Exception {
        classWith("鲁同学");
        warnBelow("11");
        RenewWarningHomeAct home = openHome();
        swipeMenu(home, "鲁同学", "发信息");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SendRewarningSMSAct.class.getName(), next.getComponent().getClassName());
        SendRewarningSMSAct send = start(SendRewarningSMSAct.class, next);
        // The message text arrives after the screen starts. It must begin with the student's name
        // and name the class with its ten lessons left.
        until(() -> texts(send.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("鲁同学") && t.contains("钢琴一班的课节还剩10节")));
        assertTrue(shows(send, "续费提醒"));
        settle();
        // Nothing has been sent yet, so the single entry seen later is the new one.
        assertTrue(send.mSMSList.isEmpty());

        String text = send.mContentTv.getText().toString();
        tap(send.getWindow().getDecorView(), "发送");
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> shows(send.mRecyclerView, text));

        // the sent SMS is kept: the screen opened again lists it
        Screens.stopAll();
        // Restarting from the same intent reloads the sent list from the server, and it holds
        // exactly the one just sent.
        SendRewarningSMSAct again = start(SendRewarningSMSAct.class, next);
        until(() -> shows(again.mRecyclerView, text));
        assertEquals(1, again.mSMSList.size());
    }

    @Test
    public void aCalledLessonCountsAndTheThresholdIsPickedOnTheScreen() throws Exception {
        String cls = classWith("鲁同学", "卫同学");
        // The assertions below expect this roll call to leave 鲁同学 with 9 lessons and 卫同学 still
        // with 10.
        rollCall(cls, "卫同学");
        warnBelow("9");
        RenewWarningHomeAct home = openHome();
        assertTrue(shows(home, "剩余课节少于 9 节的学员"));
        // With the threshold at 9 the list is empty, because neither 9 nor 10 is below 9.
        assertTrue(home.mAllWarningList.isEmpty());

        home.findViewById(R.id.iv_right_second_manager_bt).performClick();
        // Row 1 of the picker sets the threshold to 10, as the header then says. 鲁同学 at 9 is below
        // it and 卫同学 at 10 is not.
        pickRow(1);
        until(() -> shows(home, "鲁同学"));
        assertTrue(shows(home, "剩余课节少于 10 节的学员"));
        assertTrue(shows(home, "剩余9课节"));
        assertFalse(shows(home, "卫同学"));
    }
}
