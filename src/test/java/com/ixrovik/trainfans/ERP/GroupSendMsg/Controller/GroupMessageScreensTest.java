/*
 * Tests group messages. A new campus gets two piano classes and selects all of them on
 * GroupMessageHomeAct, then opens SendMsgAct and drops one receiver on MessageReceiverListAct. It
 * sends, and reads the message back in MsgRecordListAct. Each next screen is started by hand from
 * the Intent the previous one started. A monitor registered before each test keeps a Parcel copy
 * of that Intent, so later changes to the original extras do not reach the next screen. openNext
 * checks the target class against the shadow's recorded Intent, but it starts the screen from the
 * copy.
 */
package com.ixrovik.trainfans.ERP.GroupSendMsg.Controller;

import static com.ixrovik.trainfans.Screens.addClass;
import static com.ixrovik.trainfans.Screens.addCourse;
import static com.ixrovik.trainfans.Screens.list;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.settle;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.tap;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A campus picks classes, drops one from the receivers, sends them a message and finds it in
 * the message record.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMessageScreensTest {

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    /**
     * The last Intent a screen started, copied through a Parcel as the system copies it when
     * the screen starts (GroupMessageHomeAct clears the list it put in the extras right after).
     */
    private Intent mStarted;

    @Before
    public void watchStarts() {
        // The monitor has no filter, so it sees every start. Returning null lets the start go on
        // as usual; the monitor only takes the copy.
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                Parcel parcel = Parcel.obtain();
                // A round trip through a Parcel gives an Intent with its own extras.
                // setDataPosition(0) rewinds the parcel so reading starts where the writing began,
                // and recycle returns it to the pool.
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                mStarted = Intent.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                return null;
            }
        });
    }

    /**
     * getNextStartedActivity takes the oldest recorded start, while mStarted holds the latest one.
     * Both match only if each start is opened before the next start happens.
     */
    private <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, mStarted);
    }

    /** The row of the list that holds the view. */
    static View rowOf(RecyclerView list, View view) {
        // Climbs until the parent is the list itself; the view must lie inside the list, or the
        // climb runs past the root.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Two classes of one course; back on the group message screen as the function list opens it. */
    private static GroupMessageHomeAct openHomeWithTwoClasses() throws Exception {
        logInAsNewCampus(newMobile());
        String piano = addCourse("钢琴");
        addClass(piano, "钢琴一班");
        addClass(piano, "钢琴二班");
        GroupMessageHomeAct home = start(GroupMessageHomeAct.class, new Intent(RuntimeEnvironment.getApplication(), GroupMessageHomeAct.class));
        until(() -> shows(home, "钢琴一班") && shows(home, "钢琴二班"));
        // Lets pending layout and posted work finish so the class rows can be clicked.
        settle();
        return home;
    }

    private SendMsgAct writeToAllClasses(GroupMessageHomeAct home) {
        // Selects every class before opening the send screen, so both become receivers.
        home.findViewById(R.id.rlv_select_all).performClick();
        home.findViewById(R.id.rlv_send_msg).performClick();
        return openNext(home, SendMsgAct.class);
    }

    @Test
    public void aMessageGoesToTheClassesLeftAfterOneIsRemovedAndShowsInTheRecord() throws Exception {
        GroupMessageHomeAct home = openHomeWithTwoClasses();
        SendMsgAct send = writeToAllClasses(home);
        // The receivers are joined with 、 in one text view.
        assertEquals("钢琴一班、钢琴二班", Screens.texts(send.findViewById(R.id.tv_receiver)).get(0));

        // the receivers list: swipe 钢琴二班 away
        send.findViewById(R.id.rlv_receiver).performClick();
        MessageReceiverListAct receivers = openNext(send, MessageReceiverListAct.class);
        RecyclerView list = list(receivers);
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        // The same left swipe and first menu item as for course rows, aimed at the row that holds
        // 钢琴二班.
        View row = rowOf(list, Screens.viewWithText(list, "钢琴二班"));
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        until(() -> !shows(receivers, "钢琴二班"));
        // The send screen updates its receiver text to the one class left.
        assertTrue(shows(send, "钢琴一班"));
        assertFalse(shows(send, "钢琴一班、钢琴二班"));

        ((EditText) send.findViewById(R.id.et_msg_content)).setText("周六停课一次");
        tap(send.getWindow().getDecorView(), "发送");
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send.isFinishing());

        // the record lists it; its receivers are the one class left
        tap(home.getWindow().getDecorView(), "消息记录");
        MsgRecordListAct record = openNext(home, MsgRecordListAct.class);
        until(() -> shows(record, "周六停课一次"));
        // The record lists the receivers under the message, showing that only 钢琴一班 got it.
        assertTrue(shows(record, "接收人: 钢琴一班"));
        tap(record.getWindow().getDecorView(), "周六停课一次");
        MessageReceiverListAct sentTo = openNext(record, MessageReceiverListAct.class);
        until(() -> shows(sentTo, "钢琴一班"));
        settle();
        assertFalse(shows(sentTo, "钢琴二班"));
    }

    @Test
    public void anEmptyMessageIsRefusedAndNothingIsSent() throws Exception {
        GroupMessageHomeAct home = openHomeWithTwoClasses();
        SendMsgAct send = writeToAllClasses(home);
        ((EditText) send.findViewById(R.id.et_msg_content)).setText("  ");
        tap(send.getWindow().getDecorView(), "发送");
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());

        tap(home.getWindow().getDecorView(), "消息记录");
        MsgRecordListAct record = openNext(home, MsgRecordListAct.class);
        settle();
        // Nothing reached the server, so the record list is empty.
        assertTrue(record.mHistoryList.isEmpty());
    }
}
