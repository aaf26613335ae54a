/*
 * Tests the change-mobile screen with an SMS code, for the user's own mobile when changeType is
 * "1" and for the campus's mobile otherwise. Each test registers a new campus and logs in, opens
 * the screen, types the new number, waits for the code's countdown, and confirms with the code the
 * server holds. The result is checked in the toast, the stored login, the PublicStringEvent titles
 * collected while registered, the server's user info, and whether each number can still log in.
 */
package com.ixrovik.trainfans.UserCenter.UserInfo.Controller;

import static com.ixrovik.trainfans.Screens.addTeacher;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.tap;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.call;
import static com.ixrovik.trainfans.ServerCalls.logIn;
import static com.ixrovik.trainfans.ServerCalls.ok;
import static com.ixrovik.trainfans.ServerCalls.registerCampus;
import static com.ixrovik.trainfans.ServerCalls.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.UserCenter.Home.Model.UserInfoResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import rx.Observer;

/**
 * Changing the user's own mobile ("changeType" "1") or the campus's (any other) with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileScreensTest {

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    private final Context mApp = RuntimeEnvironment.getApplication();

    /**
     * Collects the event titles posted while this test is registered, so the exact list shows
     * which kind of change was announced and how many times.
     */
    private final ArrayList<String> mEvents = new ArrayList<>();

    @Subscribe
    public void onPublicStringEvent(PublicStringEvent event) {
        mEvents.add(event.eventTitle);
    }

    /**
     * The campus's mobile and password from logInAsCampus; the later checks compare against them
     * to show the other number stayed.
     */
    private String mMobile;
    private String mPassword;
    private LoginResponse mLogin;

    private void logInAsCampus() throws InterruptedException {
        mMobile = newMobile();
        // registerCampus returns the new campus's password, which logIn uses and the change tests
        // reuse with the new mobile.
        mPassword = registerCampus(mMobile);
        mLogin = logIn(mMobile, mPassword);
    }

    private ChangeMobileAct open(Intent intent) {
        ChangeMobileAct act = start(ChangeMobileAct.class, intent);
        assertEquals("修改手机号", ((TextView) act.findViewById(R.id.tv_basetitle_cetener)).getText().toString());
        return act;
    }

    private Intent intent() {
        return new Intent(mApp, ChangeMobileAct.class);
    }

    /** Types the new mobile and has the code sent to it. */
    private static void sendCode(ChangeMobileAct act, String mobile) throws InterruptedException {
        // R.id.tv_right_manager is the send button beside the mobile field; its text changes from
        // the send label to a countdown.
        TextView send = (TextView) act.findViewById(R.id.tv_right_manager);
        ((EditText) act.findViewById(R.id.et_username)).setText(mobile);
        assertEquals("发送", send.getText().toString());
        send.performClick();
        // the countdown starts once the code is out
        until(() -> send.getText().toString().endsWith("s"));
    }

    private static void change(ChangeMobileAct act, String code) {
        ((EditText) act.findViewById(R.id.et_password)).setText(code);
        // Confirm is tapped by its visible text.
        tap(act.getWindow().getDecorView(), "确认修改");
    }

    private UserInfoResponse userInfo() throws InterruptedException {
        // The user info is asked for by the relation id stored at login, so it follows the
        // logged-in user rather than a mobile.
        return ok((Observer<UserInfoResponse> o) -> ApiProvider.getInstance().requestUserInfo(UserInfoMangager.getRelationId(mApp), o));
    }

    @Test
    public void theUsersMobileIsChangedWithTheCodeAndLogsInAfterwards() throws Exception {
        logInAsCampus();
        String mobile = newMobile();
        ChangeMobileAct act = open(intent().putExtra("changeType", "1"));
        EventBus.getDefault().register(this);
        try {
            sendCode(act, mobile);
            change(act, server().smsCodeFor(mobile));
            until(act::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, UserInfoMangager.getUserMobile(mApp));
        // Exactly one event, the user-info one, so a campus-info event here would fail the test.
        assertEquals("[CHANGE_USERINFO_SUCCESS]", mEvents.toString());
        assertEquals(mobile, userInfo().mobile);
        // the campus keeps its own number
        assertEquals(mMobile, userInfo().campus_mobile);
        assertEquals(mMobile, UserInfoMangager.getInstitutionMobile(mApp));
        // The same password now logs in with the new mobile, and the old mobile is reported as not
        // registered. call returns the reply without requiring success.
        logIn(mobile, mPassword);
        assertEquals("手机号未注册", call((Observer<LoginResponse> o) -> ApiProvider.getInstance().requestLogin(o, mMobile, mPassword)).value.RET_DESC);
    }

    @Test
    public void theCampusMobileIsChangedWithTheCodeWhenNoTypeIsGiven() throws Exception {
        logInAsCampus();
        String mobile = newMobile();
        ChangeMobileAct act = open(intent());
        EventBus.getDefault().register(this);
        try {
            sendCode(act, mobile);
            change(act, server().smsCodeFor(mobile));
            until(act::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, UserInfoMangager.getInstitutionMobile(mApp));
        // Without a changeType extra the campus number changes and only the campus-info event is
        // posted.
        assertEquals("[CHANGE_CAMPUSINFO_SUCCESS]", mEvents.toString());
        assertEquals(mobile, userInfo().campus_mobile);
        // the user's own number and login stay
        assertEquals(mMobile, userInfo().mobile);
        assertEquals(mMobile, UserInfoMangager.getUserMobile(mApp));
        // Logging in with the old mobile still works, since only the campus's number moved.
        logIn(mMobile, mPassword);
    }

    @Test
    public void aMissingOrWrongCodeAndATakenMobileAreRefused() throws Exception {
        logInAsCampus();
        String taken = addTeacher("王老师").mobile;
        ChangeMobileAct act = open(intent().putExtra("changeType", "1"));
        // With neither mobile nor code typed, the mobile check comes first; once the code is sent,
        // an empty code gets its own message.
        change(act, "");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        String mobile = newMobile();
        sendCode(act, mobile);
        change(act, "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = server().smsCodeFor(mobile);
        // A wrong code is made sure to differ from the real one: if the server's code is one of
        // the two values, the other is typed.
        change(act, code.equals("000000") ? "111111" : "000000");
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());

        // a mobile another member logs in with: its code is sent, the change is not made
        ChangeMobileAct again = open(intent().putExtra("changeType", "1"));
        // The code is still sent to a number already used by another member; the refusal comes
        // only at confirm, and neither the server nor the stored mobile changes.
        sendCode(again, taken);
        change(again, server().smsCodeFor(taken));
        until(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(mMobile, userInfo().mobile);
        assertEquals(mMobile, UserInfoMangager.getUserMobile(mApp));
    }
}
