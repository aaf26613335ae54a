/*
 * Drives LoginAct from the launcher against the server and checks where each log-in leads by the
 * intents the screen starts, which Robolectric records without launching. Accounts are prepared
 * through ApiProvider with registerCampus, logIn and addTeacher, and the stored login is cleared
 * first whenever the form must show. A campus's first log-in leads to PowerChangePsdAct, which is
 * started by hand from the recorded intent. A teacher of several campuses picks one from a list
 * dialog before the home opens.
 */
package com.ixrovik.trainfans.Login.Controller;

import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.tap;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.logIn;
import static com.ixrovik.trainfans.ServerCalls.ok;
import static com.ixrovik.trainfans.ServerCalls.registerCampus;
import static com.ixrovik.trainfans.ServerCalls.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Observer;

/**
 * Logging in at the launcher: a wrong password, a campus chosen, the forced password change, the
 * stored login that skips the form.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /**
     * The home's class name, compared with the component of the intents LoginAct starts.
     */
    private static final String HOME = "com.ixrovik.trainfans.Base.BaseTeacherTabActivity";

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    private static LoginAct openLogin() {
        // Started with MAIN and LAUNCHER, as the launcher starts it.
        return start(LoginAct.class, new Intent(RuntimeEnvironment.getApplication(), LoginAct.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static void logInWith(LoginAct act, String mobile, String password) {
        ((EditText) act.findViewById(R.id.et_username)).setText(mobile);
        ((EditText) act.findViewById(R.id.et_password)).setText(password);
        // Clicks the login button directly instead of finding it by its text.
        act.findViewById(R.id.tv_login).performClick();
    }

    /** A campus adds the teacher by this mobile, as AddTeacherAct does. */
    private static void addTeacher(String mobile) throws InterruptedException {
        Teacher teacher = new Teacher();
        teacher.real_name = "王老师";
        teacher.sex = "male";
        teacher.mobile = mobile;
        teacher.skill_subject_code = "1";
        teacher.basic_wage = "3000";
        teacher.divide_prop_flag = "1";
        teacher.divide_prop_data = "20";
        teacher.rise_type = "1";
        teacher.rise_default_data = "10";
        // No campus is passed, so the teacher joins whichever campus is logged in at that moment;
        // the test logs each campus in just before calling this.
        ok(o -> ApiProvider.getInstance().requestAddNewTeacher(o, teacher));
    }

    @Test
    public void aTeacherOfTwoCampusesIsRefusedAWrongPasswordThenChoosesOneAndTheLoginIsKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String wang = newMobile();
        String first = newMobile();
        logIn(first, registerCampus(first));
        addTeacher(wang);
        String second = newMobile();
        logIn(second, registerCampus(second));
        // The same mobile is added to both campuses, so the teacher has two to choose from.
        addTeacher(wang);
        // the teacher set a password of their own before
        logIn(wang, server().smsCodeFor(wang));
        ok(o -> ApiProvider.getInstance().powerchangePSD("wang1234", "wang1234", o));
        // Clearing the stored login makes LoginAct show its form instead of going straight to the
        // home.
        UserInfoMangager.clearLoginData(context);

        LoginAct act = openLogin();
        logInWith(act, wang, "wrong999");
        until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts no screen.
        assertEquals(null, shadowOf(act).getNextStartedActivity());

        logInWith(act, wang, "wang1234");
        // the progress dialog of the log-in is an AlertDialog too
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, choice.getListView().getAdapter().getCount());
        // Item 1 is the second campus, whose name ends with its mobile.
        assertEquals("晨光培训" + second, choice.getListView().getAdapter().getItem(1).toString());
        shadowOf(choice).clickOnItem(1);
        // Choosing a campus starts the home and closes the login screen.
        assertEquals(HOME, shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
        LoginResponse login = ok((Observer<LoginResponse> o) -> ApiProvider.getInstance().requestLogin(o, wang, "wang1234"));
        // The stored campus is the chosen one, entry 1 of campusList in a fresh login reply, and
        // the stored member id matches the reply; the user guide is still to be shown.
        assertEquals(login.campusList.get(1).campus_id, UserInfoMangager.getCampusId(context));
        assertEquals(login.login_member_id, UserInfoMangager.getLoginMemberId(context));
        assertTrue(UserInfoMangager.shouldShowUserGuide(context));

        // the next start goes straight on to the home
        LoginAct again = openLogin();
        // With the login kept, a new LoginAct starts the home at once and finishes, with no
        // log-in.
        assertEquals(HOME, shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void theInitialPasswordIsChangedBeforeTheHomeOpens() throws Exception {
        String mobile = newMobile();
        String initial = registerCampus(mobile);
        // no login kept from before (as SettingAct logs out)
        UserInfoMangager.clearLoginData(RuntimeEnvironment.getApplication());
        LoginAct act = openLogin();
        logInWith(act, mobile, initial);
        until(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent next = shadowOf(act).getNextStartedActivity();
        // An initial password sends the user to PowerChangePsdAct rather than to the home.
        assertEquals(PowerChangePsdAct.class.getName(), next.getComponent().getClassName());

        // Robolectric only records started activities, so the password screen is started here from
        // the recorded intent.
        PowerChangePsdAct change = start(PowerChangePsdAct.class, next);
        ((EditText) change.findViewById(R.id.et_username)).setText("new12345");
        ((EditText) change.findViewById(R.id.et_newpsd)).setText("new12345");
        // et_newpsd takes the new password and et_username its repeat; the two must match.
        tap(change.getWindow().getDecorView(), "确定");
        until(change::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // After the change the home opens, and the new password logs in.
        assertEquals(HOME, shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        LoginResponse login = ok((Observer<LoginResponse> o) -> ApiProvider.getInstance().requestLogin(o, mobile, "new12345"));
        assertEquals("2", login.is_init_password);
    }

    @Test
    public void emptyFieldsAndAMismatchedNewPasswordAreRefusedWithTheirMessages() throws Exception {
        String mobile = newMobile();
        String initial = registerCampus(mobile);
        UserInfoMangager.clearLoginData(RuntimeEnvironment.getApplication());
        LoginAct act = openLogin();
        logInWith(act, "", initial);
        // Empty fields are refused at once after the click, with no wait, the mobile checked
        // before the password.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        logInWith(act, mobile, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        logInWith(act, mobile, initial);
        until(() -> shadowOf(act).peekNextStartedActivity() != null);

        PowerChangePsdAct change = start(PowerChangePsdAct.class, shadowOf(act).getNextStartedActivity());
        ((EditText) change.findViewById(R.id.et_newpsd)).setText("12345");
        tap(change.getWindow().getDecorView(), "确定");
        assertEquals("新密码长度应在6-16范围内", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_newpsd)).setText("new12345");
        ((EditText) change.findViewById(R.id.et_username)).setText("new54321");
        tap(change.getWindow().getDecorView(), "确定");
        // Two valid passwords that differ are refused for not matching.
        assertEquals("两次输入的密码不一样", ShadowToast.getTextOfLatestToast());
        assertTrue(!change.isFinishing());
        assertEquals(null, shadowOf(act).getNextStartedActivity());
        // No home was started, and the initial password still logs in.
        ok((Observer<LoginResponse> o) -> ApiProvider.getInstance().requestLogin(o, mobile, initial));
    }
}
