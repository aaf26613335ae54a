/*
 * Checks TeacherMoneyCountDetailAct, a teacher's month of classes and sign-ins, together with the
 * screens it leads to. These are a class's attendance, the roll-call detail, the history of months
 * and a swipe menu that undoes a roll call. Most tests share teacherWithTwoClasses, which records
 * three sign-ins across two Monday classes and keeps the second class's id and its first roll call
 * in fields. open starts the screen for the logged-in teacher and the current month, and signIns
 * switches to the time tab. Expected counts are built from FIRST_DAY, FIRST_MONDAY and PLANNED, so
 * the checks hold in any month.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Controller;

import static com.ixrovik.trainfans.Screens.addClass;
import static com.ixrovik.trainfans.Screens.addCourse;
import static com.ixrovik.trainfans.Screens.addTeacher;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.rollCall;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.signUp;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.tap;
import static com.ixrovik.trainfans.Screens.texts;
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
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherSignDateList;
import com.ixrovik.trainfans.ERP.RollCall.Controller.RollCallDetailAct;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.Date;

import rx.Observer;

/**
 * A teacher's lessons and sign-ins of the month, as the teacher opens them from the roll call.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherSignInScreensTest {

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    /**
     * Fixed when the class loads. Every class in these tests starts on this day.
     */
    private static final LocalDate FIRST_DAY = LocalDate.now().withDayOfMonth(1);
    /**
     * The first Monday on or after the first of the month, which the lists show as each class's
     * first lesson day.
     */
    private static final LocalDate FIRST_MONDAY = FIRST_DAY.with(TemporalAdjusters.firstInMonth(DayOfWeek.MONDAY));
    /** Lessons of the two classes in the month: one each Monday. */
    private static final int PLANNED = 2 * (FIRST_MONDAY.plusWeeks(4).getMonth() == FIRST_MONDAY.getMonth() ? 5 : 4);

    private Teacher mWang;
    /**
     * mTwo is the second class's id. mTwoFirst is what rollCall returned for that class's first
     * lesson, and it is later matched against RollCallDetailAct's courseId.
     */
    private String mTwo;
    private String mTwoFirst;

    /**
     * A teacher with two classes on Mondays from this month on, a student in each, who calls the
     * roll of both classes' first lessons and of the first class's second one.
     */
    private void teacherWithTwoClasses() throws Exception {
        LoginResponse campus = logInAsNewCampus(newMobile());
        mWang = addTeacher("王老师");
        String piano = addCourse("钢琴");
        String one = addClass(piano, "钢琴一班", mWang, FIRST_DAY.toString());
        signUp(campus, "张同学", piano, one);
        mTwo = addClass(piano, "钢琴二班", mWang, FIRST_DAY.toString());
        signUp(campus, "李同学", piano, mTwo);
        logIn(mWang.mobile, server().smsCodeFor(mWang.mobile));
        // The calls go one, two, one: 钢琴一班 gets its first two Mondays and 钢琴二班 only its first,
        // three sign-ins in all.
        rollCall(one);
        mTwoFirst = rollCall(mTwo);
        rollCall(one);
    }

    /** The screen as RollCallHomeAct opens it: the logged-in teacher's month. */
    private static TeacherMoneyCountDetailAct open() throws InterruptedException {
        // The member id is read from the stored login, so the screen shows the teacher who just
        // logged in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherMoneyCountDetailAct.class)
                .putExtra("month_code", TimeUtil.getNoLineYMCode(new Date()))
                .putExtra("member_id", UserInfoMangager.getLoginMemberId(RuntimeEnvironment.getApplication()))
                .putExtra("teacherName", "签到记录");
        TeacherMoneyCountDetailAct act = start(TeacherMoneyCountDetailAct.class, intent);
        // The header tip view turning visible is taken as the sign that the screen has loaded.
        until(() -> act.findViewById(R.id.rlv_header_tipview).getVisibility() == View.VISIBLE);
        return act;
    }

    /**
     * Takes and removes the intent the activity last started, checks its target and starts it with
     * the same extras. A null intent fails the test.
     */
    private static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * A group header as the lists show it: the ISO date followed by 周一.
     */
    private static String day(LocalDate date) {
        return date + " 周一";
    }

    /**
     * Switches to the right segment and waits for the fragment's adapter, so callers can read
     * attendanceCheckFragment at once. The returned view holds that list.
     */
    private static View signIns(TeacherMoneyCountDetailAct act) throws InterruptedException {
        act.findViewById(R.id.tv_basetitle_segment_right).performClick();
        until(() -> act.attendanceCheckFragment.mAdapter != null);
        return act.findViewById(R.id.right_fragment);
    }

    @Test
    public void theClassTabListsTheMonthsClassesWithTheirSignInsAndFindsOneByName() throws Exception {
        teacherWithTwoClasses();
        TeacherMoneyCountDetailAct act = open();
        until(() -> shows(act, "钢琴二班"));
        assertTrue(shows(act, "钢琴一班"));
        // Three sign-ins out of PLANNED lessons, at ¥2.00 each, make ¥6.00. 钢琴一班 alone has 2 of
        // its PLANNED / 2 lessons and ¥4.00.
        assertEquals("3/" + PLANNED, text(act, R.id.tv_attend_count));
        assertEquals("¥6.00", text(act, R.id.tv_money_count));
        // two lessons of 钢琴一班, one student at 20% of a 10.00 lesson each
        assertTrue(shows(act, "已签到 2/" + PLANNED / 2 + " 节"));
        assertTrue(shows(act, "¥4.00"));

        // The second title button shows the search box, and searching 二班 leaves only 钢琴二班.
        act.findViewById(R.id.iv_right_second_manager_bt).performClick();
        EditText search = act.findViewById(R.id.et_basetitle_search);
        search.setText("二班");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> !shows(act, "钢琴一班"));
        assertTrue(shows(act, "钢琴二班"));

        tap(act.findViewById(R.id.left_fragment), "钢琴二班");
        // The class screen gets the class id as excute_id and its name as title. It lists only the
        // first Monday, the one lesson called, shown as 1 of PLANNED / 2.
        ClassAttendenceCheckAct cls = openNext(act, ClassAttendenceCheckAct.class);
        assertEquals(mTwo, cls.getIntent().getStringExtra("excute_id"));
        assertEquals("钢琴二班", text(cls, R.id.tv_basetitle_cetener));
        until(() -> shows(cls, day(FIRST_MONDAY)));
        assertEquals("1/" + PLANNED / 2, text(cls, R.id.tv_attend_count));
        assertTrue(shows(cls, "签到1/1"));
        assertFalse(shows(cls, day(FIRST_MONDAY.plusWeeks(1))));

        // Cancelling the search brings 钢琴一班 back.
        act.findViewById(R.id.tv_basetitle_search_cancel).performClick();
        until(() -> shows(act, "钢琴一班"));
    }

    @Test
    public void theTimeTabGroupsTheSignInsByDateAndTheFilterKeepsOneClass() throws Exception {
        teacherWithTwoClasses();
        TeacherMoneyCountDetailAct act = open();
        View list = signIns(act);
        // texts reads every shown string from top to bottom. Each day header is followed, for each
        // sign-in, by its class, fee, time with teacher and 签到 count. The earlier day's two rows
        // come in class order.
        until(() -> texts(list).contains(day(FIRST_MONDAY)));
        // the latest day first, each sign-in under its day
        assertEquals(Arrays.asList(day(FIRST_MONDAY.plusWeeks(1)), "钢琴一班", "¥2.00", "09:00-09:45  王老师", "签到1/1",
                day(FIRST_MONDAY), "钢琴一班", "¥2.00", "09:00-09:45  王老师", "签到1/1", "钢琴二班", "¥2.00", "09:00-09:45  王老师", "签到1/1"),
                texts(list));

        // The filter dialog lists both classes. Tapping 钢琴二班 leaves only its one sign-in, under
        // the first Monday.
        act.findViewById(R.id.iv_right_second_manager_bt).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        until(() -> texts(filter).contains("钢琴二班"));
        assertTrue(texts(filter).contains("钢琴一班"));
        tap(filter, "钢琴二班");
        until(() -> !texts(list).contains("钢琴一班"));
        assertEquals(Arrays.asList(day(FIRST_MONDAY), "钢琴二班", "¥2.00", "09:00-09:45  王老师", "签到1/1"), texts(list));

        // Tapping the row starts RollCallDetailAct with courseId equal to the id rollCall
        // returned. The intent is checked but not started.
        tap(list, "钢琴二班");
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(RollCallDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(mTwoFirst, detail.getStringExtra("courseId"));
    }

    @Test
    public void theSignInsComeTenAtATimeAndTheFilterStartsAgainFromTheFirstPage() throws Exception {
        LoginResponse campus = logInAsNewCampus(newMobile());
        Teacher teacher = addTeacher("王老师");
        String piano = addCourse("钢琴");
        // Three classes whose names are built from the characters of "一二三", each with one student.
        String[] classes = new String[3];
        for (int i = 0; i < 3; i++) {
            classes[i] = addClass(piano, "钢琴" + "一二三".charAt(i) + "班", teacher, FIRST_DAY.toString());
            signUp(campus, "学员" + i, piano, classes[i]);
        }
        logIn(teacher.mobile, server().smsCodeFor(teacher.mobile));
        // the first four Mondays of each class: twelve sign-ins
        for (int week = 0; week < 4; week++) {
            // Week is the outer loop, so each pass calls the next Monday of all three classes in
            // turn.
            for (String cls : classes) {
                rollCall(cls);
            }
        }
        TeacherMoneyCountDetailAct act = open();
        signIns(act);
        AttendanceCheckFragment signIns = act.attendanceCheckFragment;
        // Pages hold ten sign-ins, latest day first. The three later Mondays bring 3 each and the
        // first Monday only 1, giving 4 groups with 1 in the last.
        until(() -> signIns.mAttendanceList.size() == 4);
        assertEquals(1, signIns.mAttendanceList.get(3).term_list.size());

        // the next page's sign-ins of the first Monday join its group
        RecyclerView rows = signIns.mRefreshableRecyclerView.getRecyclerview();
        // Scrolling needs laid-out rows to start from.
        until(() -> rows.getChildCount() > 0);
        // The remaining two sign-ins join the existing first-Monday group, making 3 there without
        // adding a fifth group. The 全部加载完毕 toast marks the end.
        Screens.scrollToTheEndUntil(signIns.mRefreshableRecyclerView, () -> signIns.mAttendanceList.get(3).term_list.size() == 3);
        assertEquals(4, signIns.mAttendanceList.size());
        assertEquals("全部加载完毕", ShadowToast.getTextOfLatestToast());

        // Choosing 钢琴三班 in the filter loads again from the first page. It yields four sign-ins,
        // one per Monday, all of that class.
        act.findViewById(R.id.iv_right_second_manager_bt).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        until(() -> texts(filter).contains("钢琴三班"));
        tap(filter, "钢琴三班");
        until(() -> signIns.mAttendanceList.stream().mapToInt(d -> d.term_list.size()).sum() == 4);
        assertTrue(signIns.mAttendanceList.stream().allMatch(d -> d.term_list.size() == 1 && "钢琴三班".equals(d.term_list.get(0).excute_name)));
    }

    @Test
    public void theHistoryListsTheTeachersMonthsAndAMonthOpensItsSignIns() throws Exception {
        teacherWithTwoClasses();
        TeacherMoneyCountDetailAct act = open();
        act.findViewById(R.id.iv_right_manager_bt).performClick();
        HistoryMoneyAct history = openNext(act, HistoryMoneyAct.class);
        assertEquals(mWang.member_id, history.getIntent().getStringExtra("member_id"));
        // The label is the year, 年, a two-digit month and 月, so a single-digit month such as 3
        // becomes 03月.
        String month = FIRST_DAY.getYear() + "年" + String.format("%02d", FIRST_DAY.getMonthValue()) + "月";
        until(() -> shows(history, month));
        assertTrue(shows(history, FIRST_DAY.getYear() + "年"));
        // The month row repeats the detail's figures: 3 of PLANNED lessons and ¥6.00.
        assertTrue(shows(history, "3/" + PLANNED + "课节  ¥6.00"));

        tap(history.getWindow().getDecorView(), month);
        // Tapping the month opens the detail screen again for the current month, with the same
        // count.
        TeacherMoneyCountDetailAct opened = openNext(history, TeacherMoneyCountDetailAct.class);
        assertEquals(TimeUtil.getNoLineYMCode(new Date()), opened.getIntent().getStringExtra("month_code"));
        until(() -> shows(opened, "钢琴二班"));
        assertEquals("3/" + PLANNED, text(opened, R.id.tv_attend_count));
    }

    @Test
    public void aTeacherCancelsARollCallFromTheSwipeMenuOfItsSignIn() throws Exception {
        teacherWithTwoClasses();
        TeacherMoneyCountDetailAct act = open();
        View list = signIns(act);
        RecyclerView rows = act.attendanceCheckFragment.mRefreshableRecyclerView.getRecyclerview();
        // Waits until adapter position 4 has a view holder, so the row can be measured and
        // touched.
        until(() -> rows.findViewHolderForAdapterPosition(4) != null);

        // the earlier day's second row (a day, its row, a day, its two rows): 钢琴二班's first lesson
        View row = rows.findViewHolderForAdapterPosition(4).itemView;
        // The vertical middle of the row in the RecyclerView's coordinates, where both touch
        // events land.
        float y = row.getTop() + row.getHeight() / 2f;
        // A press at x 300 followed by a move to x 100 ten milliseconds later is a 200-pixel drag
        // to the left. It brings up the swipe menu as a popup window whose first child is 撤销.
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("撤销", ((TextView) menu.getChildAt(0)).getText().toString());
        // Undoing shows 操作成功, removes 钢琴二班's row and drops the count to 2 of PLANNED. The server's
        // page "1" of that class's sign-ins for the month then comes back empty.
        menu.getChildAt(0).performClick();
        until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> !texts(list).contains("钢琴二班"));
        assertEquals("2/" + PLANNED, text(act, R.id.tv_attend_count));
        TeacherSignDateList left = ok((Observer<TeacherSignDateList> o) ->
                ApiProvider.getInstance().requestAttendRecordList(o, TimeUtil.getNoLineYMCode(new Date()), mWang.member_id, mTwo, "1"));
        assertTrue(left.sign_term_list.isEmpty());
    }
}
