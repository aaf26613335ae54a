/*
 * Drives ForgotPsdAct as a user would and checks each outcome both on screen and on the server.
 * openForgot starts the screen with no type extra. sendCode fills the mobile and waits for the
 * code and password boxes, which only appear once a code was sent. submit fills both boxes and
 * taps confirm. The server's smsCodeFor gives the code it sent, and real login calls through
 * ApiProvider then show which password the account accepts.
 */
package com.ixrovik.trainfans.Login.Controller;

import static com.ixrovik.trainfans.Screens.addTeacher;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.tap;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.call;
import static com.ixrovik.trainfans.ServerCalls.logIn;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static com.ixrovik.trainfans.ServerCalls.ok;
import static com.ixrovik.trainfans.ServerCalls.registerCampus;
import static com.ixrovik.trainfans.ServerCalls.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.Observer;

/**
 * Resetting a forgotten password with an SMS code, and changing one's own from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPsdScreensTest {

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    /** As the login screen would open it: no type. */
    private static ForgotPsdAct openForgot() {
        // Without a type extra the screen is in forgotten-password mode, as its title shows; the
        // settings test passes type 1 and gets the change-password title instead.
        ForgotPsdAct act = start(ForgotPsdAct.class, new Intent(RuntimeEnvironment.getApplication(), ForgotPsdAct.class));
        assertEquals("忘记密码", text(act, R.id.tv_basetitle_cetener));
        return act;
    }

    private static String text(ForgotPsdAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static void type(ForgotPsdAct act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /** Sends the code to the mobile and waits for the code and password boxes. */
    private static void sendCode(ForgotPsdAct act, String mobile) throws InterruptedException {
        type(act, R.id.et_mobile, mobile);
        tap(act.getWindow().getDecorView(), "发送");
        until(() -> act.findViewById(R.id.et_newpsd) != null);
        // A sent code turns the send button into the resend label.
        assertEquals("重新发送", text(act, R.id.tv_send_code));
    }

    private static void submit(ForgotPsdAct act, String code, String password) {
        // On this screen the SMS code goes into the box with id et_username.
        type(act, R.id.et_username, code);
        type(act, R.id.et_newpsd, password);
        tap(act.getWindow().getDecorView(), "确认修改");
    }

    private static String logInRefusal(String mobile, String password) throws InterruptedException {
        // Returns the server's RET_DESC from the login reply, so a refused login can be compared
        // with its refusal message.
        return call((Observer<LoginResponse> o) -> ApiProvider.getInstance().requestLogin(o, mobile, password)).value.RET_DESC;
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndOnlyTheNewOneLogsIn() throws Exception {
        String mobile = newMobile();
        // registerCampus returns the account's initial password, kept here to prove it stops
        // working after the reset.
        String old = registerCampus(mobile);
        ForgotPsdAct act = openForgot();
        sendCode(act, mobile);
        submit(act, server().smsCodeFor(mobile), "newpass1");
        // A successful reset closes the screen; waiting on isFinishing covers the server round
        // trip.
        until(act::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("密码错误", logInRefusal(mobile, old));
        ok((Observer<LoginResponse> o) -> ApiProvider.getInstance().requestLogin(o, mobile, "newpass1"));
    }

    @Test
    public void eachMissingOrWrongFieldIsRefusedWithItsMessageAndTheOldPasswordStays() throws Exception {
        String mobile = newMobile();
        String old = registerCampus(mobile);
        ForgotPsdAct act = openForgot();
        // Seven digits are too few for a mobile, so the send is refused on the spot with a toast
        // and the password box never appears.
        type(act, R.id.et_mobile, "1380000");
        tap(act.getWindow().getDecorView(), "发送");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(act.findViewById(R.id.et_newpsd));
        sendCode(act, mobile);
        String code = server().smsCodeFor(mobile);

        // The three submits below are checked right after the tap, with no wait: an empty
        // password, then an empty code, then a five-character password against the minimum of 6.
        submit(act, code, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        submit(act, "", "newpass1");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        submit(act, code, "12345");
        assertEquals("密码长度不能小于6", ShadowToast.getTextOfLatestToast());
        // Any six digits other than the real code; the choice flips only when the real code
        // happens to be 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        submit(act, wrong, "newpass1");
        // The wrong code is refused by the server, so the toast is awaited instead of read at
        // once.
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
        // The old password still logs in after every refusal.
        ok((Observer<LoginResponse> o) -> ApiProvider.getInstance().requestLogin(o, mobile, old));
    }

    @Test
    public void aMobileWithNoAccountGetsNoCode() throws Exception {
        ForgotPsdAct act = openForgot();
        String mobile = newMobile();
        type(act, R.id.et_mobile, mobile);
        tap(act.getWindow().getDecorView(), "发送");
        until(() -> "手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // The send button keeps its label, no password box appears, and the server holds no code
        // for the mobile.
        assertEquals("发送", text(act, R.id.tv_send_code));
        assertNull(act.findViewById(R.id.et_newpsd));
        assertNull(server().smsCodeFor(mobile));
    }

    @Test
    public void aTeacherResetsTheirPasswordOnAPhoneTheCampusLoggedOutOf() throws Exception {
        logInAsNewCampus(newMobile());
        Teacher wang = addTeacher("王老师");
        // as SettingAct logs out
        UserInfoMangager.clearLoginData(RuntimeEnvironment.getApplication());
        ForgotPsdAct act = openForgot();
        // The teacher's mobile came from addTeacher, so the reset works for an account the campus
        // created.
        sendCode(act, wang.mobile);
        submit(act, server().smsCodeFor(wang.mobile), "wangpass");
        until(act::isFinishing);
        ok((Observer<LoginResponse> o) -> ApiProvider.getInstance().requestLogin(o, wang.mobile, "wangpass"));
    }

    @Test
    public void theLoggedInUserChangesTheirOwnPasswordFromTheSettings() throws Exception {
        String mobile = newMobile();
        String old = registerCampus(mobile);
        logIn(mobile, old);
        // as SettingAct's first row opens it
        ForgotPsdAct act = start(ForgotPsdAct.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgotPsdAct.class).putExtra("type", "1"));
        assertEquals("修改密码", text(act, R.id.tv_basetitle_cetener));
        assertEquals(mobile, text(act, R.id.et_mobile));
        tap(act.getWindow().getDecorView(), "发送");
        until(() -> act.findViewById(R.id.et_newpsd) != null);
        submit(act, server().smsCodeFor(mobile), "mine1234");
        until(act::isFinishing);
        // The old password is refused, and logging in with the new one leaves the app logged in.
        assertEquals("密码错误", logInRefusal(mobile, old));
        logIn(mobile, "mine1234");
        assertTrue(UserInfoMangager.isLogined(RuntimeEnvironment.getApplication()));
    }
}
