/*
 * Checks the month's make-up record that a teacher reaches from the month detail screen, both from
 * the class-list banner and from the sign-in list. teacherWithTwoMakeUps builds a campus whose
 * teacher calls the roll with two of three students away. It then books both make-ups directly
 * through ApiProvider. openMonth starts TeacherMoneyCountDetailAct for that teacher and MONTH, and
 * openNext follows it into MakeupHistoryAct, where the tests read counts, sums and rows off the
 * views.
 */
package com.ixrovik.trainfans.ERP.MakeupCourse.Controller;

import static com.ixrovik.trainfans.Screens.addClass;
import static com.ixrovik.trainfans.Screens.addCourse;
import static com.ixrovik.trainfans.Screens.addTeacher;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.rollCall;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.signUp;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.tap;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.logIn;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static com.ixrovik.trainfans.ServerCalls.ok;
import static com.ixrovik.trainfans.ServerCalls.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUp;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUpHomeList;
import com.ixrovik.trainfans.ERP.PayoffMoney.Controller.TeacherMoneyCountDetailAct;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Date;

import rx.Observer;

/**
 * The make-up lessons a teacher gave in the month, opened from the teacher's sign-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeupHistoryScreensTest {

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    /**
     * Computed once when the class loads, in the same no-separator year-month form the screens
     * receive as month_code.
     */
    private static final String MONTH = TimeUtil.getNoLineYMCode(new Date());

    private Teacher mWang;

    /**
     * A teacher whose class of three students has its first lesson with two of them away, who both
     * make it up with the teacher now, as MakeupCourseHomeAct's date picker confirms it.
     */
    private void teacherWithTwoMakeUps() throws Exception {
        LoginResponse campus = logInAsNewCampus(newMobile());
        mWang = addTeacher("王老师");
        String piano = addCourse("钢琴");
        String cls = addClass(piano, "钢琴一班", mWang, LocalDate.now().withDayOfMonth(1).toString());
        for (String name : new String[]{"张同学", "李同学", "赵同学"}) {
            signUp(campus, name, piano, cls);
        }
        logIn(mWang.mobile, server().smsCodeFor(mWang.mobile));
        // 张同学 and 李同学 are left away. 赵同学 is present, so no make-up exists for 赵.
        rollCall(cls, "张同学", "李同学");
        // Page "1" of the make-up home list, read as the logged-in teacher with the other two
        // arguments empty, holds the absentees. Each one is booked at the current time by its
        // sub_id. The cast fixes the lambda's observer type, so ok returns a MakeUpHomeList whose
        // makeup_list can be iterated.
        for (MakeUp away : ok((Observer<MakeUpHomeList> o) -> ApiProvider.getInstance().requestMakeUpHomeList(o, "1", "", "")).makeup_list) {
            ok(o -> ApiProvider.getInstance().requestMakeUp(o, away.sub_id, TimeUtil.getNowYMDHMTime()));
        }
    }

    /** The teacher's month as RollCallHomeAct opens it. */
    private TeacherMoneyCountDetailAct openMonth() throws InterruptedException {
        // member_id and month_code choose whose month the screen loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherMoneyCountDetailAct.class)
                .putExtra("month_code", MONTH).putExtra("member_id", mWang.member_id).putExtra("teacherName", "签到记录");
        TeacherMoneyCountDetailAct act = start(TeacherMoneyCountDetailAct.class, intent);
        // The method returns only once 钢琴一班 shows, so later taps find drawn rows.
        until(() -> shows(act, "钢琴一班"));
        return act;
    }

    private static MakeupHistoryAct openNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MakeupHistoryAct.class.getName(), next.getComponent().getClassName());
        return start(MakeupHistoryAct.class, next);
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void theBannerOfTheTeachersClassesOpensTheMonthsMakeUpsWithTheirCountAndSum() throws Exception {
        teacherWithTwoMakeUps();
        TeacherMoneyCountDetailAct month = openMonth();
        // the make-up banner heads the class list
        tap(month.findViewById(R.id.left_fragment), "¥4.00");
        // Tapping the banner's ¥4.00 (two make-ups at ¥2.00 each) starts MakeupHistoryAct with the
        // teacher's member_id and MONTH.
        MakeupHistoryAct act = openNext(month);
        assertEquals(mWang.member_id, act.getIntent().getStringExtra("member_id"));
        assertEquals(MONTH, act.getIntent().getStringExtra("month_code"));
        assertEquals("补课记录", text(act, R.id.tv_basetitle_cetener));
        // Only the two booked students are listed. 赵同学, who attended, is not.
        until(() -> shows(act, "张同学"));
        assertTrue(shows(act, "李同学"));
        assertFalse(shows(act, "赵同学"));
        // The count of 2 and the sum of ¥4.00 appear both as figures and inside their titles.
        assertEquals("2", text(act, R.id.tv_attend_count));
        assertEquals("已补课 2 节", text(act, R.id.tv_attend_title));
        assertEquals("¥4.00", text(act, R.id.tv_money_count));
        assertEquals("补课课酬 4.00", text(act, R.id.tv_money_count_title));
        // a given make-up shows when it was given instead of its class
        assertTrue(Screens.texts(act.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("已于 " + LocalDate.now()) && t.endsWith(" 补课")));
        assertFalse(shows(act, "钢琴一班"));
        // Each row carries its own ¥2.00, and rlv_bottom_layout stays GONE on this screen.
        assertTrue(shows(act, "¥2.00"));
        assertEquals(View.GONE, act.findViewById(R.id.rlv_bottom_layout).getVisibility());
    }

    @Test
    public void theMakeUpRowOfTheSignInsOpensTheMakeUpsThatASearchNarrowsByStudentName() throws Exception {
        teacherWithTwoMakeUps();
        TeacherMoneyCountDetailAct month = openMonth();
        // The right segment switches to the sign-in list. Its 补课 row shows ¥4.00, and tapping it
        // opens the same history screen.
        month.findViewById(R.id.tv_basetitle_segment_right).performClick();
        View signIns = month.findViewById(R.id.right_fragment);
        until(() -> Screens.texts(signIns).contains("补课"));
        tap(signIns, "¥4.00");
        MakeupHistoryAct act = openNext(month);
        until(() -> shows(act, "李同学"));

        // The right title button reveals the search box. The IME search action on "张" narrows the
        // list to 张同学 alone, so the count falls to 1 and the sum to ¥2.00.
        act.findViewById(R.id.iv_right_manager_bt).performClick();
        EditText search = act.findViewById(R.id.et_basetitle_search);
        search.setText("张");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> !shows(act, "李同学"));
        assertTrue(shows(act, "张同学"));
        assertEquals("1", text(act, R.id.tv_attend_count));
        assertEquals("¥2.00", text(act, R.id.tv_money_count));

        // Cancelling the search brings back the full list, with a count of 2 again.
        act.findViewById(R.id.tv_basetitle_search_cancel).performClick();
        until(() -> shows(act, "李同学"));
        assertEquals("2", text(act, R.id.tv_attend_count));
    }
}
