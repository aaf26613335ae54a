/*
 * Walks one campus through registration, from LoginAct's register link to the success screen, then
 * logs in with the password the server sent by SMS. Each next screen is started by hand from the
 * intent the previous one recorded. row and typeRow reach the registration form's rows by adapter
 * position, and pickPhoto answers the photo picker with a real PNG file as its result. The end
 * checks the photos RegistAct kept, which screens close, and what the log-in stores.
 */
package com.ixrovik.trainfans.Login.Controller;

import static com.ixrovik.trainfans.Screens.confirmPicker;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.tap;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.ixrovik.trainfans.Base.SimpleOutLinkAct;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Registering a campus from the log-in screen: the SMS code, the campus's details and photos, then
 * a log-in with the password sent by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistScreensTest {

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    /** The row at this adapter position, scrolled into sight. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // A RecyclerView binds only the rows it lays out, so the row is scrolled to and then
        // awaited until its holder exists.
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void typeRow(RecyclerView list, int position, String text) throws InterruptedException {
        ((EditText) row(list, position).findViewById(R.id.etv_input)).setText(text);
    }

    /** Taps the photo slot and picks a photo in the picker it opens. */
    private static void pickPhoto(RegistAct act, RecyclerView list, int slot, String name) throws Exception {
        // Row 10 holds the photo slots; slot picks which one is tapped.
        row(list, 10).findViewById(slot).performClick();
        Intent picker = shadowOf(act).getNextStartedActivity();
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // A real 64x64 PNG is written to the cache directory so the path handed back points at a
        // readable image.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Delivers the picker's result to the screen as if the user had chosen this one photo.
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_IMAGES, picked));
    }

    @Test
    public void aCampusRegistersWithItsSmsCodeDetailsAndPhotosThenLogsIn() throws Exception {
        UserInfoMangager.clearLoginData(RuntimeEnvironment.getApplication());
        // The storage and camera permissions are granted before any photo slot is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LoginAct login = start(LoginAct.class, new Intent(RuntimeEnvironment.getApplication(), LoginAct.class));
        tap(login.getWindow().getDecorView(), "注册机构");
        // The register link is found by its text, and the check screen is started by hand from the
        // intent LoginAct recorded.
        CheckMobileAct check = start(CheckMobileAct.class, shadowOf(login).getNextStartedActivity());

        check.findViewById(R.id.tv_protocal).performClick();
        Intent protocol = shadowOf(check).getNextStartedActivity();
        assertEquals(SimpleOutLinkAct.class.getName(), protocol.getComponent().getClassName());
        // The agreement link opens the in-app web page with its title.
        assertEquals("培训范使用协议", protocol.getStringExtra("titleStr"));

        String mobile = newMobile();
        ((EditText) check.findViewById(R.id.et_username)).setText(mobile);
        TextView send = (TextView) check.findViewById(R.id.tv_right_manager);
        assertEquals("发送", send.getText().toString());
        send.performClick();
        // Once the code is sent the button counts down, its text ending in s, and that is what is
        // awaited.
        until(() -> send.getText().toString().endsWith("s"));
        ((EditText) check.findViewById(R.id.et_password)).setText(server().smsCodeFor(mobile));
        tap(check.getWindow().getDecorView(), "下一步");
        // The next step waits for the server to accept the code before RegistAct is started.
        until(() -> shadowOf(check).peekNextStartedActivity() != null);
        RegistAct regist = start(RegistAct.class, shadowOf(check).getNextStartedActivity());

        RecyclerView list = Screens.list(regist);
        typeRow(list, 1, "晨光培训" + mobile);
        row(list, 2).performClick();
        // Row 2 opens a picker; confirmPicker accepts its current choice, which is checked below.
        confirmPicker();
        typeRow(list, 3, "王老师");
        typeRow(list, 4, "wx" + mobile);
        typeRow(list, 5, "3");
        typeRow(list, 6, "20");
        row(list, 7).performClick();
        // as the address wheel reports the picked place
        regist.onAddressChange("浙江省", "杭州市", "西湖区");
        typeRow(list, 8, "中山路1号");
        pickPhoto(regist, list, R.id.idcard_left, "id.png");
        pickPhoto(regist, list, R.id.shool_line1_left, "school.png");
        assertEquals("琴行", ((TextView) row(list, 2).findViewById(R.id.tv_right_content)).getText().toString());
        assertEquals("浙江省 杭州市 西湖区", ((TextView) row(list, 7).findViewById(R.id.tv_right_content)).getText().toString());

        tap(regist.getWindow().getDecorView(), "提交");
        until(() -> shadowOf(regist).peekNextStartedActivity() != null);
        Intent done = shadowOf(regist).getNextStartedActivity();
        assertEquals(RegistSuccessAct.class.getName(), done.getComponent().getClassName());
        // Each slot keeps its photo: one ID photo and one school photo, two in all.
        assertEquals(2, regist.idPaths.size() + regist.schlloPath.size());
        assertEquals(1, regist.idPaths.size());
        RegistSuccessAct success = start(RegistSuccessAct.class, done);
        success.findViewById(R.id.icon_iknow).performClick();
        // The success screen's button closes it, the form and the check screen, and leaves
        // LoginAct open for the log-in.
        assertTrue(success.isFinishing() && regist.isFinishing() && check.isFinishing());
        assertTrue(!login.isFinishing());

        // the password came by SMS; it is the initial one, so the password change comes next
        ((EditText) login.findViewById(R.id.et_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(server().smsCodeFor(mobile));
        login.findViewById(R.id.tv_login).performClick();
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The new campus is sent to the password change, and its institution name is stored from
        // the log-in.
        assertEquals(PowerChangePsdAct.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("晨光培训" + mobile, UserInfoMangager.getInstitutionName(RuntimeEnvironment.getApplication()));
    }
}
