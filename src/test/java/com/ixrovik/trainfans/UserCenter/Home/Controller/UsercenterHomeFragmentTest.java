/*
 * Hosts UsercenterHomeFragment in a plain FragmentActivity against the local server and checks
 * what the tab shows and which screens it opens. Each test logs in as a freshly registered campus
 * through ServerCalls, opens the tab with openTab, and then either waits on its texts with until
 * or reads started intents through next. stopScreens runs after every test so no screen from one
 * test is left answering the next.
 */
package com.ixrovik.trainfans.UserCenter.Home.Controller;

import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.tap;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.logIn;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static com.ixrovik.trainfans.ServerCalls.ok;
import static com.ixrovik.trainfans.ServerCalls.registerCampus;
import static com.ixrovik.trainfans.ServerCalls.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.SimpleOutLinkAct;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.UserCenter.Home.Model.UserInfoResponse;
import com.ixrovik.trainfans.UserCenter.InputNewData.Controller.InputNewDataHomeSegmentAct;
import com.ixrovik.trainfans.UserCenter.Setting.Controller.SettingAct;
import com.ixrovik.trainfans.UserCenter.UserInfo.Controller.ChangeMobileAct;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Observer;

/**
 * The mine tab, hosted as the tab activity hosts it, with the server answering.
 */
@RunWith(RobolectricTestRunner.class)
public class UsercenterHomeFragmentTest {

    @After
    public void stopScreens() {
        // Runs after every test, even a failed one, so its screens are destroyed before the next
        // test starts.
        Screens.stopAll();
    }

    /** Logs in as a new campus and records the login as the login screen does. */
    private static String logInAsNewCampusMember() throws InterruptedException {
        String mobile = newMobile();
        recordLogin(logInAsNewCampus(mobile));
        return mobile;
    }

    private static void recordLogin(LoginResponse login) {
        // Saved through UserInfoMangager by member id; the guide test logs in twice on the same
        // id.
        UserInfoMangager.saveUserLoginRecord(RuntimeEnvironment.getApplication(), login.login_member_id);
    }

    private static FragmentActivity openTab() throws InterruptedException {
        FragmentActivity host = start(FragmentActivity.class, new Intent());
        // Hosted in the window's content view; commitNow attaches it at once, so its views exist
        // before settle waits for what it asks for as it opens.
        Fragment tab = Fragment.instantiate(host, UsercenterHomeFragment.class.getName(), null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "我的").commitNow();
        Screens.settle(); // the user's and campus's data it asks for as it opens
        return host;
    }

    private static Intent next(FragmentActivity host, Class<?> type) {
        // Takes the next started intent from the shadow, so each call consumes one, and fails
        // unless it targets the given class.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theTabShowsTheUserAndTheCampus() throws Exception {
        String mobile = logInAsNewCampusMember();
        FragmentActivity host = openTab();
        // Both the campus name, built from the mobile as registerCampus builds it, and the mobile
        // itself must show.
        until(() -> shows(host, "晨光培训" + mobile) && shows(host, mobile));
    }

    /** Taps the name, types the new one in the dialog and confirms. */
    private static void changeName(FragmentActivity host, String name) {
        host.findViewById(R.id.tv_user_name).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theNameIsChangedFromTheTab() throws Exception {
        logInAsNewCampusMember();
        FragmentActivity host = openTab();
        changeName(host, "李老师");
        until(() -> shows(host, "李老师"));
        // A second host fetches the data again, so the name shows there only if the server stored
        // it.
        FragmentActivity again = openTab();
        until(() -> shows(again, "李老师"));
    }

    @Test
    public void anEmptyNameIsRefusedWithTheServersMessageAndTheNameStays() throws Exception {
        logInAsNewCampusMember();
        FragmentActivity host = openTab();
        TextView name = (TextView) host.findViewById(R.id.tv_user_name);
        // Waits for the name to load, so the value compared afterwards is the one from the server.
        until(() -> !name.getText().toString().isEmpty());
        String before = name.getText().toString();
        changeName(host, "");
        // The server's message for a missing real_name comes back as a toast.
        until(() -> "缺少参数: real_name".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, name.getText().toString());
    }

    @Test
    public void aMobileChangedFromTheTabShowsThere() throws Exception {
        logInAsNewCampusMember();
        FragmentActivity host = openTab();
        host.findViewById(R.id.tv_user_mobile).performClick();
        Intent intent = next(host, ChangeMobileAct.class);
        // The tab asks ChangeMobileAct for changeType 1.
        assertEquals("1", intent.getStringExtra("changeType"));
        ChangeMobileAct act = start(ChangeMobileAct.class, intent);
        String mobile = newMobile();
        ((EditText) act.findViewById(R.id.et_username)).setText(mobile);
        TextView send = (TextView) act.findViewById(R.id.tv_right_manager);
        send.performClick();
        // The send button's text ends in s once its countdown starts, by which time the server
        // holds a code for the new mobile.
        until(() -> send.getText().toString().endsWith("s"));
        ((EditText) act.findViewById(R.id.et_password)).setText(server().smsCodeFor(mobile));
        tap(act.getWindow().getDecorView(), "确认修改");
        // The tab shows the new mobile without being opened again.
        until(() -> shows(host, mobile));
    }

    @Test
    public void aTeacherOfTwoCampusesSwitchesToTheOther() throws Exception {
        String first = newMobile();
        logInAsNewCampus(first);
        Teacher teacher = Screens.addTeacher("陈老师");
        String second = newMobile();
        logInAsNewCampus(second);
        // The same teacher, with the same mobile, is added under the second campus, so the
        // teacher's login lists both campuses.
        ok(o -> ApiProvider.getInstance().requestAddNewTeacher(o, teacher));
        // The teacher's password is the latest code the server holds for its mobile.
        recordLogin(logIn(teacher.mobile, server().smsCodeFor(teacher.mobile)));
        FragmentActivity host = openTab();
        until(() -> shows(host, "晨光培训" + first) && shows(host, "晨光培训" + second));
        // Whichever campus the header shows as current, the other one is tapped in the institution
        // list.
        String other = shows(host.findViewById(R.id.tv_campus_name), "晨光培训" + first) ? second : first;
        tap(host.findViewById(R.id.rv_institution), "晨光培训" + other);
        // Switching starts the teacher tab activity and saves the other campus's name as the
        // current institution.
        assertEquals("com.ixrovik.trainfans.Base.BaseTeacherTabActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("晨光培训" + other, UserInfoMangager.getInstitutionName(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aNewMemberIsShownTheGuideOnce() throws Exception {
        String mobile = newMobile();
        String password = registerCampus(mobile);
        recordLogin(logIn(mobile, password));
        FragmentActivity host = openTab();
        // Opening the tab as a new member shows the guide as the latest dialog.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.rlv_newplayer).performClick();
        next(host, SimpleOutLinkAct.class);
        assertTrue(!guide.isShowing());
        // one who has logged in before is not shown it again
        recordLogin(logIn(mobile, password));
        openTab();
        // The second opening recorded no new dialog, so the latest is still the first guide.
        assertTrue(guide == ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPickedPhotoBecomesTheUsersHeadImage() throws Exception {
        logInAsNewCampusMember();
        FragmentActivity host = openTab();
        String before = UserInfoMangager.getUserHeadPic(RuntimeEnvironment.getApplication());
        host.findViewById(R.id.iv_user_head).performClick();
        Intent pick = next(host, BGAPhotoPickerActivity.class);
        File photo = File.createTempFile("head", ".jpg");
        // Three known bytes are enough, since only the uploaded and the served bytes are compared.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // receiveResult hands the picker's result to the tab as if the picker screen had returned
        // it.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                BGAPhotoPickerActivity.EXTRA_SELECTED_IMAGES, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // Waits until the saved head picture changes, so the upload and its follow-up calls are
        // done.
        until(() -> !before.equals(UserInfoMangager.getUserHeadPic(RuntimeEnvironment.getApplication())));
        String relationId = UserInfoMangager.getRelationId(RuntimeEnvironment.getApplication());
        UserInfoResponse info = ok((Observer<UserInfoResponse> o) -> ApiProvider.getInstance().requestUserInfo(relationId, o));
        assertTrue(!info.head_pic.isEmpty());
        // the picture's address is on the server, which serves the uploaded bytes there
        String url = UserInfoMangager.getUserHeadPic(RuntimeEnvironment.getApplication());
        // The first character of head_pic is dropped before it is joined to the server's baseUrl.
        assertEquals(server().baseUrl() + info.head_pic.substring(1), url);
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
    }

    @Test
    public void theRowsOpenSignUpDataAndSettings() throws Exception {
        logInAsNewCampusMember();
        FragmentActivity host = openTab();
        // Rows are found by their text under the content view and tapped through their clickable
        // parent.
        tap(host.findViewById(android.R.id.content), "报名资料");
        next(host, InputNewDataHomeSegmentAct.class);
        tap(host.findViewById(android.R.id.content), "设置");
        next(host, SettingAct.class);
    }
}
