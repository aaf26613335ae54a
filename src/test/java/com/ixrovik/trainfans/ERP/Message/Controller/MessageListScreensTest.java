/*
 * Checks that MessageListAct pages a teacher's class messages ten at a time and stops after the
 * last page. The test sends eleven messages to the teacher's class and one to another teacher's
 * class through send. It then logs in as the teacher, opens the list and scrolls to the end twice,
 * reading mMessageList and mAdapter as it goes.
 */
package com.ixrovik.trainfans.ERP.Message.Controller;

import static com.ixrovik.trainfans.Screens.addClass;
import static com.ixrovik.trainfans.Screens.addCourse;
import static com.ixrovik.trainfans.Screens.addTeacher;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.scrollToTheEndUntil;
import static com.ixrovik.trainfans.Screens.settle;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.logIn;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static com.ixrovik.trainfans.ServerCalls.ok;
import static com.ixrovik.trainfans.ServerCalls.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A teacher reads the group messages sent to the classes they teach, page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListScreensTest {

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    /** Sends a group message to the class as SendMsgAct does. */
    private static void send(String className, String excuteId, String text) throws Exception {
        // The receivers array holds a single object keyed excute_id with the class id, so each
        // message targets exactly one class.
        JSONArray receivers = new JSONArray().put(new JSONObject().put("excute_id", excuteId));
        ok(o -> ApiProvider.getInstance().requestSendMessage(className, text, "班级", receivers, o));
    }

    @Test
    public void aTeacherPagesThroughTheMessagesToTheirClassUntilTheLastOne() throws Exception {
        logInAsNewCampus(newMobile());
        Teacher teacher = addTeacher("孙老师");
        Teacher other = addTeacher("周老师");
        String violin = addCourse("小提琴");
        String mine = addClass(violin, "小提琴一班", teacher);
        String theirs = addClass(violin, "小提琴二班", other);
        // Eleven messages are one more than the first page of 10, so the second page holds only
        // the oldest message, 通知1.
        for (int i = 1; i <= 11; i++) {
            send("小提琴一班", mine, "通知" + i);
        }
        send("小提琴二班", theirs, "别班的通知");
        logIn(teacher.mobile, server().smsCodeFor(teacher.mobile));

        // opened as the home's message icon opens it
        MessageListAct act = start(MessageListAct.class, new Intent(RuntimeEnvironment.getApplication(), MessageListAct.class));
        // The list is newest first, so 通知11 is on the first page.
        until(() -> shows(act, "通知11"));
        settle();
        assertEquals(10, act.mMessageList.size());
        // The adapter counts one row beyond the 10 messages, the load-more row, while another page
        // may follow.
        assertEquals(11, act.mAdapter.getItemCount());
        assertTrue(shows(act, "接收人: 小提琴一班"));

        scrollToTheEndUntil(act.mRefreshableRecyclerView, () -> act.mMessageList.size() == 11);
        // Index 10 being 通知1 confirms newest-first order across the two pages.
        assertEquals("通知1", act.mMessageList.get(10).dynamic_content);

        // the second page was the last: its load-more row is gone and scrolling on adds nothing
        scrollToTheEndUntil(act.mRefreshableRecyclerView, () -> true);
        settle();
        assertEquals(11, act.mMessageList.size());
        // List and adapter now agree at 11, so no extra row remains.
        assertEquals(11, act.mAdapter.getItemCount());
        // No message sent to 小提琴二班 reaches this teacher's list.
        for (int i = 0; i < act.mMessageList.size(); i++) {
            assertFalse("别班的通知".equals(act.mMessageList.get(i).dynamic_content));
        }
    }
}
