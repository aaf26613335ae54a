/*
 * Robolectric tests of the timetable screen, CourseScheduleAct, against a test server. Most tests
 * start from campusWithTwoClasses, which sets up a piano class and a drawing class that meet on
 * Mondays from this week on, each with its own teacher and student. The tests then use the helpers
 * to open the screen, pick conditions in the right-hand dialog, open a day's cards and tap one of
 * them, while they wait on until and read the shown texts. Together the tests cover week paging,
 * condition chips, paging in the course search, where the day cards lead for a campus, and a
 * teacher's own view.
 */
package com.ixrovik.trainfans.ERP.CourseSchedule.Controller;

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
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.ERP.Class.Controller.ClassDetailAct;
import com.ixrovik.trainfans.ERP.Class.Model.ClassCourseList;
import com.ixrovik.trainfans.ERP.RollCall.Controller.DoRollCallAct;
import com.ixrovik.trainfans.ERP.RollCall.Controller.RollCallDetailAct;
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

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import rx.Observer;

/**
 * The timetable as the function list opens it, with classes that begin this week.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseScheduleScreensTest {

    @After
    public void stopScreens() {
        // Runs after every test so that the started screens are handed to Screens.stopAll.
        Screens.stopAll();
    }

    /**
     * The Monday of the current Monday-to-Sunday week. On a Monday it is today, and on a Sunday it
     * is six days back.
     */
    private static final LocalDate MONDAY = LocalDate.now().with(DayOfWeek.MONDAY);

    /**
     * Set by campusWithTwoClasses and used by the tests that tap cards or log in as 王老师.
     */
    private Teacher mWang;
    private String mPianoClass;
    private String mDrawingClass;

    /**
     * Two courses, each with a class of its own teacher and student on Mondays at nine from this
     * week on: the server plans the ten lessons the student buys.
     */
    private void campusWithTwoClasses() throws Exception {
        // Both classes start on MONDAY, passed in its ISO form, so their first lesson falls in the
        // week the screen opens on, and the week before is empty.
        LoginResponse login = logInAsNewCampus(newMobile());
        mWang = addTeacher("王老师");
        String piano = addCourse("钢琴");
        mPianoClass = addClass(piano, "钢琴一班", mWang, MONDAY.toString());
        signUp(login, "张同学", piano, mPianoClass);
        String drawing = addCourse("绘画");
        mDrawingClass = addClass(drawing, "绘画一班", addTeacher("李老师"), MONDAY.toString());
        signUp(login, "刘同学", drawing, mDrawingClass);
    }

    private static CourseScheduleAct open() throws InterruptedException {
        CourseScheduleAct act = start(CourseScheduleAct.class, new Intent(RuntimeEnvironment.getApplication(), CourseScheduleAct.class));
        // A non-empty week title means the first week has been drawn, so the tests can compare the
        // title and read the table.
        until(() -> act.mWeekTitle.getText().length() > 0);
        return act;
    }

    private static String week(LocalDate monday) {
        // Builds the title text from ISO dates, running from the given Monday to the Sunday six
        // days later.
        return monday + " ~ " + monday.plusDays(6);
    }

    private static View screen(Activity act) {
        return act.getWindow().getDecorView();
    }

    /** The chips of the chosen conditions, above the week bar. */
    private static View chipBar(CourseScheduleAct act) {
        // Relies on the layout: the chip bar is the first child of the week title's grandparent.
        return ((ViewGroup) act.mWeekTitle.getParent().getParent()).getChildAt(0);
    }

    private static ArrayList<String> chips(CourseScheduleAct act) {
        return texts(chipBar(act));
    }

    /** Opens the condition dialog with the right title button and picks the name on the tab. */
    private static void pick(CourseScheduleAct act, String tab, String name) throws InterruptedException {
        // The condition dialog opens from the right title button. The page is fetched through the
        // pager's adapter because the tab's list fills in only after the page is shown, so the
        // test waits for the name before tapping it.
        act.findViewById(R.id.iv_right_manager_bt).performClick();
        View dialog = dialog();
        tap(dialog, tab);
        ViewPager pager = dialog.findViewById(R.id.id_stickynavlayout_viewpager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        until(() -> texts(page).contains(name));
        tap(page, name);
    }

    /** The latest dialog, once shown. */
    private static View dialog() throws InterruptedException {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the lesson in the table and gives back the day's cards, once laid out. */
    private static View openDay(CourseScheduleAct act, String className) throws InterruptedException {
        tap(screen(act), className);
        View day = dialog();
        Gallery gallery = day.findViewById(R.id.gallery1);
        // Waits until the Gallery has a child view for every item, so that tapCard can search all
        // the cards.
        until(() -> gallery.getCount() > 0 && gallery.getChildCount() == gallery.getCount());
        return day;
    }

    /** Taps the card of the class in the day's gallery. */
    private static void tapCard(View day, String className) {
        Gallery gallery = day.findViewById(R.id.gallery1);
        for (int i = 0; i < gallery.getChildCount(); i++) {
            View card = gallery.getChildAt(i);
            if (texts(card).contains(className)) {
                // The card is clicked through the Gallery's performItemClick, with its adapter
                // position, so that the Gallery's item listener runs. The helper fails when no
                // card shows the class name.
                gallery.performItemClick(card, gallery.getPositionForView(card), 0);
                return;
            }
        }
        throw new AssertionError("no card of " + className);
    }

    @Test
    public void theLessonsOfThisWeekShowAndTheArrowsMoveWeekByWeek() throws Exception {
        campusWithTwoClasses();
        CourseScheduleAct act = open();
        // The day header is "周一", a newline, and the date without its year: substring(5) strips
        // the year and hyphen from an ISO date, leaving month and day.
        assertEquals(week(MONDAY), act.mWeekTitle.getText().toString());
        until(() -> shows(act, "钢琴一班"));
        assertTrue(shows(act, "绘画一班"));
        assertTrue(shows(act, "王老师"));
        assertTrue(shows(act, "09:00-09:45"));
        assertTrue(shows(act, "周一\n" + MONDAY.toString().substring(5)));

        // the week before the classes begin is empty
        tap(screen(act), "<");
        until(() -> week(MONDAY.minusWeeks(1)).equals(act.mWeekTitle.getText().toString()));
        assertFalse(shows(act, "钢琴一班"));

        tap(screen(act), ">");
        tap(screen(act), ">");
        until(() -> week(MONDAY.plusWeeks(1)).equals(act.mWeekTitle.getText().toString()));
        assertTrue(shows(act, "钢琴一班"));
        assertTrue(shows(act, "周一\n" + MONDAY.plusWeeks(1).toString().substring(5)));
    }

    @Test
    public void aConditionPickedInTheDialogShowsAsAChipThatTheTableFollowsUntilItIsTapped() throws Exception {
        campusWithTwoClasses();
        CourseScheduleAct act = open();
        until(() -> shows(act, "绘画一班"));

        // A teacher condition shows as a single chip and limits the table to that teacher's class.
        // Picking a second teacher replaces the first, and tapping the chip clears the condition.
        pick(act, "老师", "王老师");
        until(() -> !shows(act, "绘画一班"));
        assertTrue(shows(act, "钢琴一班"));
        assertEquals(Arrays.asList("王老师"), chips(act));

        // a second teacher takes the first one's place
        pick(act, "老师", "李老师");
        until(() -> !shows(act, "钢琴一班"));
        assertTrue(shows(act, "绘画一班"));
        assertEquals(Arrays.asList("李老师"), chips(act));

        tap(chipBar(act), "李老师");
        until(() -> shows(act, "钢琴一班") && shows(act, "绘画一班"));
        assertTrue(chips(act).isEmpty());

        // a student and a course together: 刘同学 learns drawing, not piano
        pick(act, "学员", "刘同学");
        until(() -> !shows(act, "钢琴一班"));
        pick(act, "课程", "钢琴");
        until(() -> !shows(act, "绘画一班"));
        assertEquals(Arrays.asList("刘同学", "钢琴"), chips(act));
        assertFalse(shows(act, "钢琴一班"));

        tap(chipBar(act), "刘同学");
        until(() -> shows(act, "钢琴一班"));
        assertEquals(Arrays.asList("钢琴"), chips(act));
        assertFalse(shows(act, "绘画一班"));
    }

    @Test
    public void aSearchOnTheCourseTabKeepsItsFirstPageWhenTheNextComes() throws Exception {
        logInAsNewCampus(newMobile());
        // Twelve courses in all, of which eleven match the query "课程". That is one more than a
        // first page, so reaching all the matches needs a second page.
        addCourse("绘画");
        for (int i = 1; i <= 11; i++) {
            addCourse("课程" + i);
        }
        CourseScheduleAct act = open();
        act.findViewById(R.id.iv_right_manager_bt).performClick();
        View dialog = dialog();
        tap(dialog, "课程");
        ViewPager pager = dialog.findViewById(R.id.id_stickynavlayout_viewpager);
        CSCourseFragment courses = (CSCourseFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        until(() -> courses.mAdapter != null);
        Screens.settle();
        courses.mQuery.setText("课程");
        Screens.settle();
        // Scrolling to the end until the count leaves ten, and then settling, checks that the
        // second page is added to the first search page rather than replacing it or repeating
        // rows.
        Screens.scrollToTheEndUntil(courses.mRefreshableRecyclerView, () -> courses.mAllCoursesList.size() != 10);
        Screens.settle();
        assertEquals(11, courses.mAllCoursesList.size());
    }

    @Test
    public void aDaysCardsOpenTheRollCallOfASignedLessonAndTheClassInfoOfAnUnsignedOne() throws Exception {
        campusWithTwoClasses();
        // Roll calls the first piano lesson and keeps its id, so the signed card can be matched
        // against the courseId it opens.
        String signed = rollCall(mPianoClass);
        CourseScheduleAct act = open();
        until(() -> shows(act, "钢琴一班"));

        View day = openDay(act, "钢琴一班");
        assertTrue(texts(day).contains(MONDAY.toString()));
        // The piano card shows the date, the student count with the teacher, and "1/10", which is
        // the first of the ten lessons bought.
        assertTrue(texts(day).contains("共1人\n王老师"));
        assertTrue(texts(day).contains("1/10"));
        tapCard(day, "钢琴一班");
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(RollCallDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(signed, detail.getStringExtra("courseId"));

        // The unsigned drawing card opens an info dialog instead. For a campus login the dialog
        // has no 去点名 button, and 查看班级 opens ClassDetailAct for the drawing class.
        tapCard(day, "绘画一班");
        View info = dialog();
        assertTrue(texts(info).contains("班级名称: 绘画一班"));
        assertTrue(texts(info).contains("课程名称: 绘画"));
        assertTrue(texts(info).contains("上课老师: 李老师"));
        assertTrue(texts(info).contains("当前课节: 1/10"));
        assertTrue(texts(info).contains("在读学员: 1人"));
        // the campus sees the class, not the roll call
        assertFalse(texts(info).contains("去点名"));
        tap(info, "查看班级");
        Intent cls = shadowOf(act).getNextStartedActivity();
        assertEquals(ClassDetailAct.class.getName(), cls.getComponent().getClassName());
        assertEquals(mDrawingClass, cls.getStringExtra("excuteId"));
    }

    @Test
    public void aTeacherSeesOnlyTheirClassesAndGoesFromTheClassInfoToTheRollCall() throws Exception {
        campusWithTwoClasses();
        logIn(mWang.mobile, server().smsCodeFor(mWang.mobile));
        // The expected lesson is the first course_id that the server lists for the piano class.
        // 去点名 should open the roll call for that lesson.
        String lesson = ok((Observer<ClassCourseList> o) -> ApiProvider.getInstance().getChangeClassCourseList(o, mPianoClass)).course_list.get(0).course_id;
        CourseScheduleAct act = open();
        until(() -> shows(act, "钢琴一班"));
        assertFalse(shows(act, "绘画一班"));

        View day = openDay(act, "钢琴一班");
        tapCard(day, "钢琴一班");
        View view = dialog();
        // Holds on to the info dialog before tapping, so the test can check afterwards that
        // opening the roll call dismissed it.
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(texts(view).contains("查看班级"));
        tap(view, "去点名");
        Intent rollCall = shadowOf(act).getNextStartedActivity();
        assertEquals(DoRollCallAct.class.getName(), rollCall.getComponent().getClassName());
        assertEquals(lesson, rollCall.getStringExtra("courseId"));
        assertFalse(info.isShowing());
    }
}
