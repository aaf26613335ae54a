/*
 * Drives the make-up screens under Robolectric against a server that the ServerCalls and Screens
 * helpers set up. Each test builds a fresh campus with teachers, courses, classes, sign-ups and
 * roll calls, and logs in as the role it needs. It then starts a screen, taps through it and waits
 * on the text it shows. twoClassesWithAnAbsentee fills mTeacher and mCampusMobile, which the tests
 * read afterwards. openNext follows whatever activity the previous screen started, and
 * Screens.stopAll runs after every test, whether it passed or failed.
 */
package com.ixrovik.trainfans.ERP.MakeupCourse.Controller;

import static com.ixrovik.trainfans.Screens.addClass;
import static com.ixrovik.trainfans.Screens.addCourse;
import static com.ixrovik.trainfans.Screens.addTeacher;
import static com.ixrovik.trainfans.Screens.confirmPicker;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.rollCall;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.signUp;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.tap;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.logIn;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static com.ixrovik.trainfans.ServerCalls.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * Booking make-up lessons for the students who missed one, as a teacher does.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeupCourseScreensTest {

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    /**
     * Robolectric's getNextStartedActivity returns the oldest intent the activity started and
     * removes it from the queue. The class check fails the test on a wrong target. Starting the
     * expected type with that same intent keeps its extras. If nothing was started, next is null
     * and the test fails with a NullPointerException.
     */
    static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private Teacher mTeacher;
    private String mCampusMobile;

    /** Two classes of two teachers, each with a student away from its first lesson; logged in as the first teacher. */
    private void twoClassesWithAnAbsentee() throws Exception {
        mCampusMobile = newMobile();
        LoginResponse campus = logInAsNewCampus(mCampusMobile);
        mTeacher = addTeacher("陈老师");
        Teacher other = addTeacher("杨老师");
        // The first day of the current month as an ISO date string, passed to both classes as
        // their start.
        String monday = LocalDate.now().withDayOfMonth(1).toString();
        String piano = addCourse("钢琴");
        String mine = addClass(piano, "钢琴一班", mTeacher, monday);
        String violin = addCourse("小提琴");
        String theirs = addClass(violin, "小提琴一班", other, monday);
        signUp(campus, "何同学", piano, mine);
        signUp(campus, "吕同学", violin, theirs);
        // Each teacher logs in before calling the roll of their own class. mTeacher goes last, so
        // the screens opened afterwards act as mTeacher.
        logIn(other.mobile, server().smsCodeFor(other.mobile));
        rollCall(theirs, "吕同学");
        logIn(mTeacher.mobile, server().smsCodeFor(mTeacher.mobile));
        rollCall(mine, "何同学");
    }

    /**
     * The intent has no extras, so the screen works from whoever is logged in.
     */
    private static MakeupCourseHomeAct openHome() {
        return start(MakeupCourseHomeAct.class, new Intent(RuntimeEnvironment.getApplication(), MakeupCourseHomeAct.class));
    }

    @Test
    public void myAbsenteeIsBookedIntoAMakeUpAndShowsInTheMakeUpRecord() throws Exception {
        twoClassesWithAnAbsentee();
        MakeupCourseHomeAct act = openHome();
        until(() -> shows(act, "何同学"));
        // The other teacher's absentee stays off this teacher's list.
        assertTrue(!shows(act, "吕同学"));

        tap(act.getWindow().getDecorView(), "何同学");
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Tapping the absentee opens a picker dialog. Once it is confirmed, the 操作成功 toast marks
        // the booking, and the booked student leaves mMakeUpMyStudentFragment's list, which
        // empties it.
        confirmPicker();
        until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> act.mMakeUpMyStudentFragment.mMakeUpList.isEmpty());

        act.findViewById(R.id.iv_right_manager_bt).performClick();
        // The history screen is handed the logged-in teacher's member_id and lists the booked
        // student.
        MakeupHistoryAct history = openNext(act, MakeupHistoryAct.class);
        assertEquals(mTeacher.member_id, history.getIntent().getStringExtra("member_id"));
        until(() -> shows(history, "何同学"));
    }

    @Test
    public void allStudentsAreFilteredByCourseAndTheAbsenteesAreListed() throws Exception {
        twoClassesWithAnAbsentee();
        // the campus manager sees every class's absentees
        logIn(mCampusMobile, server().smsCodeFor(mCampusMobile));
        MakeupCourseHomeAct act = openHome();
        ((ViewPager) act.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        MakeUpAllStudentFragment all = act.mMakeUpAllStudentFragment;
        until(() -> all.mMakeUpList.size() == 2);

        act.findViewById(R.id.iv_right_second_manager_bt).performClick();
        until(() -> act.mPXFTeacherAndClassFilterPW.getDialog() != null && act.mPXFTeacherAndClassFilterPW.getDialog().isShowing());
        ((ViewPager) act.mPXFTeacherAndClassFilterPW.getDialog().findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        until(() -> shows(act.mPXFTeacherAndClassFilterPW.getDialog().getWindow().getDecorView(), "小提琴"));
        Screens.settle();
        tap(act.mPXFTeacherAndClassFilterPW.getDialog().getWindow().getDecorView(), "小提琴");
        // Filtering by 小提琴 leaves only its class's absentee, 吕同学.
        until(() -> all.mMakeUpList.size() == 1 && "吕同学".equals(all.mMakeUpList.get(0).real_name));

        act.findViewById(R.id.rlv_nocome).performClick();
        // The no-come screen still lists both absentees, whatever course filter the home screen
        // holds.
        MakeupNoComeAct noCome = openNext(act, MakeupNoComeAct.class);
        until(() -> noCome.mMakeUpList.size() == 2);
    }
}
