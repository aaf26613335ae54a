/*
 * Checks the statistics screen against data built through the server: courses, classes, sign-ups
 * paid off with payArrears, and roll calls made while logged in as the teacher before logging back
 * in as the campus. The tests then wait on texts shown in the activity and its two panes, the
 * income fragment and the lessons-used fragment. They also read the panes' chart data and lists
 * directly. Amounts are compared as shown strings, so they depend on the ¥ sign, two decimals and
 * one-decimal percentages.
 */
package com.ixrovik.trainfans.ERP.DataStatistics.Controller;

import static com.ixrovik.trainfans.Screens.addClass;
import static com.ixrovik.trainfans.Screens.addCourse;
import static com.ixrovik.trainfans.Screens.addTeacher;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.rollCall;
import static com.ixrovik.trainfans.Screens.scrollToTheEndUntil;
import static com.ixrovik.trainfans.Screens.settle;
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

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecord;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecordHomeList;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecordList;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.Screens;

import com.github.mikephil.charting.data.Entry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observer;

/**
 * The month's income by subject, and the two panes (income by teacher; lessons used by teacher
 * and subject) with their month charts, worked out from the campus's bills and roll calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DataStatisticsScreensTest {

    /**
     * Stops every started screen after each test.
     */
    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    /** Pays now what the student still owes, as RepayBillAct does. */
    private static void payArrears(String student) throws Exception {
        ApiProvider api = ApiProvider.getInstance();
        // Walks each day group the arrears query returns and repays, at the current time, each
        // bill whose real_name matches the student. A student with several open bills there has
        // every one of them paid.
        for (BillRecordList day : ok((Observer<BillRecordHomeList> o) -> api.requestArrearsBillList(o, "", "1")).date_list) {
            for (BillRecord bill : day.apply_list) {
                if (student.equals(bill.real_name)) {
                    ok(o -> api.doRepayMoney(o, bill.apply_id, TimeUtil.getNowYMDHMTime()));
                }
            }
        }
    }

    @Test
    public void theMonthsIncomeAndLessonsBySubjectAndTeacherMonthByMonth() throws Exception {
        String campusMobile = newMobile();
        LoginResponse campus = logInAsNewCampus(campusMobile);
        Teacher teacher = addTeacher("罗老师");
        String piano = addCourse("钢琴");
        String dance = addCourse("舞蹈");
        // The piano class is given this teacher and a start date of the first of the current
        // month.
        String pianoClass = addClass(piano, "钢琴一班", teacher, LocalDate.now().withDayOfMonth(1).toString());
        String danceClass = addClass(dance, "舞蹈一班");
        // both paid part in January and the rest now: 400 for piano, 600 for dance
        signUp(campus, "马同学", piano, pianoClass, "600");
        signUp(campus, "牛同学", dance, danceClass, "400");
        // Paying the remainders now puts 400 for piano and 600 for dance into this month: 400 +
        // 600 = 1000, the total the screen is awaited on.
        payArrears("马同学");
        payArrears("牛同学");
        // the teacher calls the roll of a piano lesson this month (100 for 10 lessons)
        logIn(teacher.mobile, server().smsCodeFor(teacher.mobile));
        rollCall(pianoClass);
        logIn(campusMobile, server().smsCodeFor(campusMobile));

        DataStatisticsAct act = start(DataStatisticsAct.class, new Intent(RuntimeEnvironment.getApplication(), DataStatisticsAct.class));
        // Waiting for both the total and 王老师 makes sure both the header and the income pane have
        // loaded.
        until(() -> shows(act, "月收益 ¥1000.00") && shows(act, "王老师"));
        settle();
        assertEquals(TimeUtil.getYM(new Date()), act.mMonthTitle.getText().toString());
        // The expected percentages follow from the amounts. By subject, 400 / 1000 = 40.0% and 600
        // / 1000 = 60.0%; the single sign-up teacher takes all 1000, or 100.0%.
        List<String> shown = texts(act.getWindow().getDecorView());
        // the month's income by subject
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("钢琴", "¥400.00", "40.0%", "舞蹈", "¥600.00", "60.0%")));
        // income by the teacher who took the sign-ups, with the last six months on the chart
        View income = act.mIncomeFragment.getView();
        assertTrue(shows(income, "收益分析(" + TimeUtil.getMonth(new Date()) + ")"));
        assertTrue(texts(income).containsAll(Arrays.asList("王老师", "¥1000.00", "100.0%")));
        until(() -> act.mIncomeFragment.mChart.getData() != null);
        List<Entry> months = act.mIncomeFragment.mChart.getData().getDataSetByIndex(0).getValues();
        // The chart holds six monthly points. The last one is the current month, at 1000;
        // Calendar.MONTH counts from 0, hence the + 1.
        assertEquals(6, months.size());
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, (int) months.get(5).getX());
        assertEquals(1000f, months.get(5).getY(), 0.001f);

        // the lessons used: by the teacher who called the roll, then by subject
        tap(act.getWindow().getDecorView(), "课时总额");
        // The lessons pane is another fragment, so its rows are looked up in its own view.
        View used = act.mDeleteFragment.getView();
        until(() -> shows(used, "罗老师"));
        // 王老师 is no longer shown once the lessons pane is selected.
        assertFalse(shows(act, "王老师"));
        assertTrue(shows(used, "课时总额(" + TimeUtil.getMonth(new Date()) + ")"));
        // The one roll call used 10 of the 100 paid for 10 lessons, so the teacher holds the whole
        // ¥10.00, 100.0%.
        assertTrue(texts(used).toString(), texts(used).containsAll(Arrays.asList("罗老师", "¥10.00", "100.0%")));
        tap(used, "科目");
        until(() -> shows(used, "钢琴"));
        assertTrue(texts(used).containsAll(Arrays.asList("¥10.00", "100.0%")));

        // the month before has nothing, and back again
        tap(act.getWindow().getDecorView(), "<");
        // The previous month has no income, and its lessons pane has no subject rows.
        until(() -> shows(act, "月收益 ¥0.00") && !shows(used, "钢琴"));
        settle();
        assertFalse(shows(act, "¥400.00"));
        // The expected title of the previous month is computed the same way, one month back on
        // Calendar.
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        assertTrue(shows(used, "课时总额(" + TimeUtil.getMonth(before.getTime()) + ")"));
        tap(act.getWindow().getDecorView(), ">");
        until(() -> shows(act, "月收益 ¥1000.00") && shows(used, "钢琴"));
        tap(act.getWindow().getDecorView(), "收益分析");
        until(() -> shows(act, "王老师") && shows(act, "¥400.00"));

        // a tap on the chart's leftmost point (the lowest month number) lists that month's income
        until(() -> act.mIncomeFragment.mChart.getData() != null && act.mIncomeFragment.mChart.getData().getDataSetByIndex(0).getValues().get(5).getY() == 1000f);
        // Starts at 12, the largest month number, and keeps the smallest x among the entries. That
        // month's number builds the title expected after the tap.
        float lowest = 12;
        for (Entry month : act.mIncomeFragment.mChart.getData().getDataSetByIndex(0).getValues()) {
            lowest = Math.min(lowest, month.getX());
        }
        String title = "收益分析(" + (int) lowest + "月)";
        // The touch is a single ACTION_UP at x 0, y 10, at the chart's left edge.
        act.mIncomeFragment.mChart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 10, 0));
        until(() -> shows(income, title) && !shows(income, "王老师"));
    }

    @Test
    public void elevenTeachersAndElevenSubjectsAreEachListedOnceOverTwoPages() throws Exception {
        String campusMobile = newMobile();
        logInAsNewCampus(campusMobile);
        Teacher teacher = addTeacher("葛老师");
        List<String> classes = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            // each sign-up is taken by another teacher and paid off this month
            LoginResponse taker = new LoginResponse();
            taker.login_member_id = addTeacher("招生老师" + i).member_id;
            String subject = addCourse("科目" + i);
            classes.add(addClass(subject, "班级" + i, teacher, LocalDate.now().withDayOfMonth(1).toString()));
            signUp(taker, "学员" + i, subject, classes.get(i - 1), "500");
            payArrears("学员" + i);
        }
        // One teacher calls the roll of all eleven classes, so the lessons pane has a single
        // teacher but eleven subjects.
        logIn(teacher.mobile, server().smsCodeFor(teacher.mobile));
        for (String excuteId : classes) {
            rollCall(excuteId);
        }
        logIn(campusMobile, server().smsCodeFor(campusMobile));

        DataStatisticsAct act = start(DataStatisticsAct.class, new Intent(RuntimeEnvironment.getApplication(), DataStatisticsAct.class));
        MonthReactIncomeFragment income = act.mIncomeFragment;
        until(() -> shows(income.getView(), "招生老师1"));
        // Eleven teachers need a second page. After scrolling, then settling so further page loads
        // finish, an exact 11 shows that no teacher appears twice.
        scrollToTheEndUntil(income.mRefreshableRecyclerView, () -> income.mMonthReactTeacherList.size() >= 11);
        settle();
        assertEquals(11, income.mMonthReactTeacherList.size());

        tap(act.getWindow().getDecorView(), "课时总额");
        MonthDeleteFragment used = act.mDeleteFragment;
        until(() -> shows(used.getView(), "葛老师"));
        settle();
        tap(used.getView(), "科目");
        // The same check is run on the subject list: eleven subjects, each listed once.
        scrollToTheEndUntil(used.mRefreshableRecyclerView, () -> used.mMonthReactSubjectList.size() >= 11);
        settle();
        assertEquals(11, used.mMonthReactSubjectList.size());
    }
}
