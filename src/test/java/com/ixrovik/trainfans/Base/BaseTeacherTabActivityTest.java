/*
 * Opens BaseTeacherTabActivity as a freshly logged-in campus and works its tabs, quick menu and
 * logged-out paths through the Screens helpers, which start activities, wait with until and tap
 * views by their text. Any data the home should show is put on the server before the home is
 * started. Outcomes are mostly read from the next intent the home recorded, and only the settings
 * screen is actually started so the log-out can be reached. stopAll after each test closes every
 * screen that was started.
 */
package com.ixrovik.trainfans.Base;

import static com.ixrovik.trainfans.Screens.addCourse;
import static com.ixrovik.trainfans.Screens.addTeacher;
import static com.ixrovik.trainfans.Screens.classFromToday;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.signUp;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.tap;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.logIn;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixrovik.trainfans.ERP.CourseSchedule.Controller.CourseScheduleAct;
import com.ixrovik.trainfans.ERP.StudentList.Controller.StudentListAct;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.Login.Controller.LoginAct;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;
import com.ixrovik.trainfans.ServerCalls;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.UserCenter.Setting.Controller.SettingAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home with its three tabs, the teacher's page with today's lesson, and the quick menu,
 * against the replacement ERP server.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseTeacherTabActivityTest {

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    @Test
    public void theHomeShowsTodaysLessonAndAQuickMenuEntryOpensItsScreen() throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        // The login screen records each log-in before it opens the home.
        UserInfoMangager.saveUserLoginRecord(RuntimeEnvironment.getApplication(), login.login_member_id);
        // A teacher, a course and a class running from today give the home tab a lesson for today,
        // and a student is signed up to that class.
        Teacher teacher = addTeacher("冯老师");
        String subjectId = addCourse("美术");
        signUp(login, "甲同学", subjectId, classFromToday(subjectId, "美术一班", teacher));

        BaseTeacherTabActivity home = start(BaseTeacherTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaseTeacherTabActivity.class));
        View window = home.getWindow().getDecorView();
        // All three tab labels must be on screen.
        assertTrue(shows(home, "首页") && shows(home, "招生") && shows(home, "我的"));

        // The first log-in opens on the user's tab; the teacher turns to the home tab (Robolectric's
        // TabHost keeps the indicators itself, so the tab is chosen through the TabHost).
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        // The class name appearing on the home tab shows that today's lesson was loaded.
        until(() -> shows(home, "美术一班"));

        TextView first = home.findViewById(R.id.menu_tv1);
        // The menu's entries are filled from the server, so the test waits for the first label
        // before opening the menu.
        until(() -> "课表".equals(first.getText().toString()));
        home.findViewById(R.id.icon_openmenu).performClick();
        tap(window, "课表");
        // getNextStartedActivity also removes the intent from Robolectric's queue, so each started
        // screen is read only once.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseScheduleAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theServersSixthQuickMenuEntryOpensTheStudentListAsTheFunctionListDoes() throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        UserInfoMangager.saveUserLoginRecord(RuntimeEnvironment.getApplication(), login.login_member_id);
        BaseTeacherTabActivity home = start(BaseTeacherTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaseTeacherTabActivity.class));
        TextView sixth = home.findViewById(R.id.menu_tv6);
        until(() -> "学员".equals(sixth.getText().toString()));
        home.findViewById(R.id.icon_openmenu).performClick();
        // The sixth slot is clicked through its container view, and it must open the same
        // StudentListAct that the function list opens.
        home.findViewById(R.id.rlv_menu6).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(StudentListAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRequestWhoseSessionEndedEndsAtTheLoginScreen() throws Exception {
        String mobile = newMobile();
        String password = ServerCalls.registerCampus(mobile);
        LoginResponse login = logIn(mobile, password);
        UserInfoMangager.saveUserLoginRecord(RuntimeEnvironment.getApplication(), login.login_member_id);
        // The first session's key is kept. After the next log-in replaces the session on the
        // server, the key is written back so the home's first request uses the ended key.
        String oldKey = UserInfoMangager.getAppSessionKey(RuntimeEnvironment.getApplication());
        // a log-in elsewhere ends this device's session
        logIn(mobile, password);
        UserInfoMangager.saveAppSessionKey(RuntimeEnvironment.getApplication(), oldKey);

        BaseTeacherTabActivity home = start(BaseTeacherTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaseTeacherTabActivity.class));
        // The home's loading request meets the ended session and shows the logged-out dialog, so
        // the test waits until that dialog is showing.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Confirming the dialog must finish the home and start LoginAct.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(home::isFinishing);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggingOutInTheSettingsOfTheMineTabEndsAtTheLoginScreen() throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        UserInfoMangager.saveUserLoginRecord(RuntimeEnvironment.getApplication(), login.login_member_id);
        BaseTeacherTabActivity home = start(BaseTeacherTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaseTeacherTabActivity.class));
        // a first log-in opens on the mine tab
        until(() -> shows(home, "设置"));
        // Tapping the settings entry only records an intent. SettingAct is then started by hand
        // from that intent, because Robolectric does not run started activities itself.
        tap(home.getWindow().getDecorView(), "设置");
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingAct.class.getName(), settings.getComponent().getClassName());
        SettingAct act = start(SettingAct.class, settings);
        tap(act.getWindow().getDecorView(), "退出登录");
        // The log-out confirmation is a plain Dialog rather than an AlertDialog, so it is found
        // through ShadowDialog and confirmed through its rlv_sure view.
        until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.rlv_sure).performClick();
        // The intent is polled with peek so that repeated checks do not consume it. The login
        // screen must appear among the activities the home started.
        until(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && LoginAct.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
