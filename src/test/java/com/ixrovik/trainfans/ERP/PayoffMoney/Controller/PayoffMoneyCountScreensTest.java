/*
 * Checks PayoffMoneyCountAct, the campus's monthly pay-off overview. A teacher calls the roll with
 * one of two students away, and the test books that absentee's make-up at the current time through
 * ApiProvider. It then logs back in as the campus and reads the totals. Finally it steps a month
 * back and forward and checks the intents that the make-up banner and a teacher's row start.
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
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.logIn;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static com.ixrovik.trainfans.ServerCalls.ok;
import static com.ixrovik.trainfans.ServerCalls.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.ERP.MakeupCourse.Controller.MakeupHistoryAct;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUp;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUpHomeList;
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
 * The month's pay-off count of the campus's teachers.
 */
@RunWith(RobolectricTestRunner.class)
public class PayoffMoneyCountScreensTest {

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(PayoffMoneyCountAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void theMonthsTeachersWithTheirLessonsAndMoneyMoveMonthByMonth() throws Exception {
        String campusMobile = newMobile();
        LoginResponse campus = logInAsNewCampus(campusMobile);
        Teacher teacher = addTeacher("罗老师");
        String piano = addCourse("钢琴");
        String cls = addClass(piano, "钢琴一班", teacher, LocalDate.now().withDayOfMonth(1).toString());
        signUp(campus, "马同学", piano, cls);
        signUp(campus, "牛同学", piano, cls);
        logIn(teacher.mobile, server().smsCodeFor(teacher.mobile));
        // 牛同学 is left away, so the make-up list below holds only that student.
        rollCall(cls, "牛同学");
        // 牛 makes it up now with the teacher
        for (MakeUp away : ok((Observer<MakeUpHomeList> o) -> ApiProvider.getInstance().requestMakeUpHomeList(o, "1", "", "")).makeup_list) {
            ok(o -> ApiProvider.getInstance().requestMakeUp(o, away.sub_id, TimeUtil.getNowYMDHMTime()));
        }
        // The overview is opened as the campus, so the login switches back from the teacher.
        logIn(campusMobile, server().smsCodeFor(campusMobile));

        PayoffMoneyCountAct act = start(PayoffMoneyCountAct.class, new Intent(RuntimeEnvironment.getApplication(), PayoffMoneyCountAct.class));
        until(() -> shows(act, "罗老师"));
        // The month title starts on the current month, in the form TimeUtil.getYM gives.
        assertEquals(TimeUtil.getYM(new Date()), act.mMonthTitle.getText().toString());
        // one lesson called (2.00) and one make-up given (2.00) this month
        assertEquals("¥4.00", text(act, R.id.tv_money_count));
        // tv_teacher_class holds the lesson part and the banner title holds the make-up part.
        // Together they make the ¥4.00 total.
        assertEquals("¥2.00", text(act, R.id.tv_teacher_class));
        assertEquals("¥2.00", act.mMakeUpBanner.mTitle.getText().toString());

        // the month before has no lessons, and back again
        tap(act.getWindow().getDecorView(), "<");
        // The total is waited on after each tap: it drops to ¥0.00 and comes back to ¥4.00.
        until(() -> "¥0.00".equals(text(act, R.id.tv_money_count)));
        tap(act.getWindow().getDecorView(), ">");
        until(() -> "¥4.00".equals(text(act, R.id.tv_money_count)));

        // the make-up banner opens the month's make-ups; a teacher opens the teacher's month
        act.mMakeUpBanner.getView().performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees the
        // teacher's detail intent, not this one. Neither screen is actually started.
        Intent history = shadowOf(act).getNextStartedActivity();
        assertEquals(MakeupHistoryAct.class.getName(), history.getComponent().getClassName());
        // Both intents carry the current month in TimeUtil's no-separator form, and the detail
        // intent also names the teacher.
        assertEquals(TimeUtil.getNoLineYMCode(new Date()), history.getStringExtra("month_code"));
        tap(act.getWindow().getDecorView(), "罗老师");
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(TeacherMoneyCountDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(teacher.member_id, detail.getStringExtra("member_id"));
        assertEquals(TimeUtil.getNoLineYMCode(new Date()), detail.getStringExtra("month_code"));
    }
}
