/*
 * Opens the settings screen as a logged-in campus, taps its rows by their visible text, and checks
 * the screens they start and what they show. openRow follows the started intent the same way the
 * other screen tests do. The logout test counts LogoutEvent posts through this instance,
 * registered on EventBus only for that test. The After hook stops every started screen.
 */
package com.ixrovik.trainfans.UserCenter.Setting.Controller;

import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.tap;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static com.ixrovik.trainfans.ServerCalls.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Login.Controller.ForgotPsdAct;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;
import com.ixrovik.trainfans.SystemtService.BusEvents.LogoutEvent;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModelList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Observer;

/**
 * The settings rows as a logged-in user taps them, the screens they open, and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    /**
     * The application context, used to build intents and read the stored login through
     * UserInfoMangager.
     */
    private final Context mApp = RuntimeEnvironment.getApplication();

    /**
     * Counts LogoutEvent posts while this instance is registered, which happens only in the logout
     * test.
     */
    private int mLogouts;

    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        mLogouts++;
    }

    private SettingAct openSettings() throws InterruptedException {
        // Waiting until the feedback row's text shows means the rows are drawn and can be tapped
        // by text.
        SettingAct act = start(SettingAct.class, new Intent(mApp, SettingAct.class));
        until(() -> shows(act, "意见反馈"));
        assertEquals("设置", text(act, R.id.tv_basetitle_cetener));
        return act;
    }

    /** Taps the row and starts the screen it opens, checking it is of the type. */
    private static <T extends Activity> T openRow(SettingAct settings, String row, Class<T> type) {
        // The row is found by its visible text, so renaming a row in the layout breaks the test
        // that taps it.
        tap(settings.getWindow().getDecorView(), row);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstRowChangesTheLoggedInUsersPassword() throws Exception {
        String mobile = newMobile();
        logInAsNewCampus(mobile);
        ForgotPsdAct act = openRow(openSettings(), "修改密码", ForgotPsdAct.class);
        assertEquals("1", act.getIntent().getStringExtra("type"));
        assertEquals("修改密码", text(act, R.id.tv_basetitle_cetener));
        // the user's own mobile, which cannot be changed here
        EditText mobileInput = (EditText) act.findViewById(R.id.et_mobile);
        assertEquals(mobile, mobileInput.getText().toString());
        assertFalse(mobileInput.isEnabled());
    }

    @Test
    public void aboutUsShowsTheVersionAndOffersToCallTheServiceNumber() throws Exception {
        logInAsNewCampus(newMobile());
        // the home tab keeps the server's service number as it opens
        String number = ok((Observer<BaseParaModelList> o) -> ApiProvider.getInstance().getSkillSubjectList(o, "service_mobile"))
                .para_list.get(0).para_name;
        // The number is saved to preferences because the about screen reads the stored value, not
        // the server.
        UserInfoMangager.saveServeMobile(mApp, number);
        AboutUsAct act = openRow(openSettings(), "关于我们", AboutUsAct.class);
        assertEquals("关于我们", text(act, R.id.tv_basetitle_cetener));
        assertEquals("V1.1.8", text(act, R.id.version_code));
        assertEquals(number, text(act, R.id.serve_mobile));
        tap(act.getWindow().getDecorView(), number);
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals(number, ((TextView) call.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("呼叫", ((TextView) call.findViewById(R.id.tv_sure)).getText().toString());
        // The call permission is granted before the call button is tapped, so the screen can start
        // the dial intent the next lines check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.findViewById(R.id.rlv_sure).performClick();
        Intent dial = shadowOf(act).getNextStartedActivity();
        // ACTION_CALL dials at once, and the tel URI must carry exactly the stored number.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndClosesOnceSomethingIsWritten() throws Exception {
        logInAsNewCampus(newMobile());
        FeedbackAct act = openRow(openSettings(), "意见反馈", FeedbackAct.class);
        assertEquals("意见反馈", text(act, R.id.tv_basetitle_cetener));
        ((EditText) act.findViewById(R.id.et_feedback)).setText("  ");
        tap(act.getWindow().getDecorView(), "提交");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        ((EditText) act.findViewById(R.id.et_feedback)).setText("希望能导出月度账单");
        tap(act.getWindow().getDecorView(), "提交");
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void loggingOutClearsTheLoginAndTellsTheHomeScreen() throws Exception {
        logInAsNewCampus(newMobile());
        assertTrue(UserInfoMangager.isLogined(mApp));
        SettingAct act = openSettings();
        // Registered only after the settings screen is open and unregistered in finally, so this
        // test instance gets no events from other tests. EventBus delivers to a plain Subscribe
        // method on the posting thread, so the count is already 1 right after the click.
        EventBus.getDefault().register(this);
        try {
            tap(act.getWindow().getDecorView(), "退出登录");
            until(() -> ShadowDialog.getLatestDialog() != null);
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("确认退出登录", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
            confirm.findViewById(R.id.rlv_sure).performClick();
            assertEquals(1, mLogouts);
            assertFalse(UserInfoMangager.isLogined(mApp));
            // After logout the stored member id is the empty string, not null.
            assertEquals("", UserInfoMangager.getLoginMemberId(mApp));
            assertTrue(act.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
