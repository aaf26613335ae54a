/*
 * Tests that edits in the function list carry over to the home's quick menu. A new campus logs in
 * and opens the home, and the menu's 全部 opens the function list. There, one function is taken off
 * and another added, and the home's menu texts are checked afterwards. Out of editing, tapping a
 * function starts its screen.
 */
package com.ixrovik.trainfans.ERP.Home.Controller;

import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.settle;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.tap;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.Screens.viewWithText;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrovik.trainfans.Base.BaseTeacherTabActivity;
import com.ixrovik.trainfans.ERP.DataStatistics.Controller.DataStatisticsAct;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The function list opened from the home's quick menu ("全部"), against the replacement ERP server.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionEditActTest {

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    /** The edit cover of the function cell that shows the text. */
    static View coverOf(RecyclerView list, String text) throws InterruptedException {
        // Waits for a cell with the text, climbs to the list's direct child, and returns its
        // edit_layout, the part that takes taps while editing.
        until(() -> viewWithText(list, text) != null);
        View cell = viewWithText(list, text);
        while (cell.getParent() != list) {
            cell = (View) cell.getParent();
        }
        return cell.findViewById(R.id.edit_layout);
    }

    @Test
    public void aFunctionTakenOffAndAnotherAddedAreSavedAndShownSoInTheQuickMenu() throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        // The login screen records each log-in before it opens the home.
        UserInfoMangager.saveUserLoginRecord(RuntimeEnvironment.getApplication(), login.login_member_id);
        BaseTeacherTabActivity home = start(BaseTeacherTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaseTeacherTabActivity.class));
        TextView first = home.findViewById(R.id.menu_tv1);
        TextView seventh = home.findViewById(R.id.menu_tv7);
        // The first quick-menu slot shows 课表 before any edit.
        until(() -> "课表".equals(first.getText().toString()));

        home.findViewById(R.id.icon_openmenu).performClick();
        tap(home.getWindow().getDecorView(), "全部");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FunctionEditAct.class.getName(), next.getComponent().getClassName());
        FunctionEditAct edit = start(FunctionEditAct.class, next);
        RecyclerView list = Screens.list(edit);
        View window = edit.getWindow().getDecorView();

        // 编辑 enters edit mode, and each settle lets the covers update before the next tap.
        tap(window, "编辑");
        settle();
        // Tapping the cover of 课表 takes it off the menu.
        coverOf(list, "课表").performClick();
        settle();
        // one of the functions that the home stored as not on the menu
        coverOf(list, "数据统计").performClick();
        settle();
        // 完成 leaves edit mode and saves the choice.
        tap(window, "完成");

        // With 课表 gone the rest shift up, so 補课 comes first and the added 数据统计 lands in the
        // seventh slot.
        until(() -> "补课".equals(first.getText().toString()) && "数据统计".equals(seventh.getText().toString()));

        // out of editing, a function opens its screen
        tap(list, "数据统计");
        Intent statistics = shadowOf(edit).getNextStartedActivity();
        assertEquals(DataStatisticsAct.class.getName(), statistics.getComponent().getClassName());
    }
}
