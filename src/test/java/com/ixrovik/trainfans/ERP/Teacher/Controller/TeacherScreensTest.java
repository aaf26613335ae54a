/*
 * Drives the campus manager's teacher screens under Robolectric against a live server and checks
 * what they show and what they save. Each test logs in as a new campus and seeds teachers,
 * courses, classes and students through the Screens helpers. It then starts screens with
 * Screens.start, waits on the main looper with until, and rereads the server through ok to confirm
 * saves. Selections posted on the EventBus collect in mSelected only while the pick test has
 * registered this instance. stopScreens tears down every screen started, so nothing carries into
 * the next test.
 */
package com.ixrovik.trainfans.ERP.Teacher.Controller;

import static com.ixrovik.trainfans.Screens.addClass;
import static com.ixrovik.trainfans.Screens.addCourse;
import static com.ixrovik.trainfans.Screens.addTeacher;
import static com.ixrovik.trainfans.Screens.confirmPicker;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.signUp;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static com.ixrovik.trainfans.ServerCalls.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLessionList;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherList;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectTeacherEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import rx.Observer;

/**
 * The teacher screens as a campus manager uses them, against the replacement ERP server.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherScreensTest {

    /**
     * JUnit runs this after every test, failed ones included; without it a list screen from an
     * earlier test could still answer a SelectTeacherEvent or reload on a later test's events.
     */
    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    /**
     * Teachers from each SelectTeacherEvent, in arrival order, received only while this instance
     * is registered. JUnit makes a fresh instance per test, so the list starts empty, and the pick
     * test reads index 0 and then index 1.
     */
    ArrayList<Teacher> mSelected = new ArrayList<>();

    /**
     * With EventBus's default posting thread mode, the event is added on the thread that posts it,
     * so a post made inside a click is visible to the assertion right after that click.
     */
    @Subscribe
    public void onSelectTeacherEvent(SelectTeacherEvent event) {
        mSelected.add(event.mTeacher);
    }

    /**
     * start already settles the requests the screen makes as it opens; the extra wait for mAdapter
     * keeps callers from reading mTeacherList or rows before the screen has built its list.
     */
    private static TeacherListAct openList(Intent intent) throws InterruptedException {
        TeacherListAct act = start(TeacherListAct.class, intent);
        until(() -> act.mAdapter != null);
        return act;
    }

    /** The row views of a list, laid out. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Scrolling first makes the RecyclerView bind a position that may lie off-screen. Until a
        // layout pass, which idling the main looper in until brings,
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void swipeLeft(RecyclerView list, View row) {
        // getTop is relative to the list, so this is the row's vertical middle in the list's
        // coordinates: a row at top 200 with height 100 gives y 250.
        float y = row.getTop() + row.getHeight() / 2f;
        // A down at x 300, then a move to x 100 ten milliseconds later, makes a 200-pixel leftward
        // drag. No up event follows, so the gesture is left in progress.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
    }

    private static Intent listIntent() {
        // The bare list intent opens the plain list; the pick tests add extras to it.
        return new Intent(RuntimeEnvironment.getApplication(), TeacherListAct.class);
    }

    @Test
    public void theTeacherListPagesSearchesAndOpensATeacher() throws Exception {
        // newMobile counts up, so each test gets an unused campus and no teacher from another test
        // shows.
        logInAsNewCampus(newMobile());
        for (int i = 1; i <= 11; i++) {
            // Zero padding keeps the names two digits wide: i = 3 gives 老师03 and i = 11 gives
            // 老师11. Eleven teachers are one more than the ten on the first page asserted below, so
            // the last one only arrives with a second page.
            addTeacher("老师" + (i < 10 ? "0" : "") + i);
        }
        TeacherListAct act = openList(listIntent());
        assertEquals("老师", ((TextView) act.findViewById(R.id.tv_basetitle_cetener)).getText().toString());
        until(() -> shows(act, "老师01"));
        assertEquals(10, act.mTeacherList.size());

        RecyclerView list = act.mRefreshableRecyclerView.getRecyclerview();
        // Binding the last adapter position, the end of the first page, is what makes the screen
        // ask for the next page; until then waits for the eleventh teacher.
        row(list, list.getAdapter().getItemCount() - 1);
        until(() -> act.mTeacherList.size() == 11);
        // the header and 11 rows: no load-more row after a short page
        assertEquals(12, list.getAdapter().getItemCount());

        // The search field must be opened before it can take text.
        act.findViewById(R.id.iv_right_second_manager_bt).performClick();
        EditText search = act.findViewById(R.id.et_basetitle_search);
        search.setText("老师11");
        // Setting the text alone does not search; the keyboard's search action on the field is
        // what sends the query.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The search replaces the list instead of appending, so the single match leaves exactly
        // one entry.
        until(() -> act.mTeacherList.size() == 1);
        assertEquals("老师11", act.mTeacherList.get(0).real_name);

        // Position 0 is the header, as the count of 12 shows, so position 1 is the first teacher.
        row(list, 1).findViewById(R.id.teacher_layout).performClick();
        // Robolectric records the started intent without opening the screen, so the test can read
        // its extras directly.
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(TeacherDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(act.mTeacherList.get(0).relation_id, detail.getStringExtra("relationId"));
        assertEquals(act.mTeacherList.get(0).member_id, detail.getStringExtra("memberId"));
    }

    @Test
    public void thePickModesHandTheTappedTeacherToTheScreenThatAsked() throws Exception {
        logInAsNewCampus(newMobile());
        Teacher inCourse = addTeacher("王老师");
        addTeacher("赵老师");
        String subjectId = addCourse("钢琴");
        // Linking only 王老师 to the course is what makes the sign-up mode list exactly one teacher
        // while the add-teacher mode lists two.
        ok(o -> ApiProvider.getInstance().requestAddCourse(o, subjectId, inCourse.member_id));
        // Registered before any tap so the SelectTeacherEvent reaches mSelected; the finally block
        // unregisters even when an assertion fails, so this instance never hears a later test's
        // events.
        EventBus.getDefault().register(this);
        try {
            // sign-up data: only the course's teachers
            Intent forInput = listIntent().putExtra("isForSelectTeacher", true).putExtra("isForInputdata", true).putExtra("subjectId", subjectId);
            TeacherListAct act = openList(forInput);
            assertEquals(1, act.mTeacherList.size());
            // In pick mode the add button on the title bar is hidden.
            assertEquals(View.GONE, act.findViewById(R.id.tv_basetitle_right).getVisibility());
            row(act.mRefreshableRecyclerView.getRecyclerview(), 1).findViewById(R.id.teacher_layout).performClick();
            assertEquals(inCourse.member_id, mSelected.get(0).member_id);
            // Picking a teacher closes the list that was opened to ask.
            assertTrue(act.isFinishing());

            // a course's new teacher: every teacher of the campus
            Intent forCourse = listIntent().putExtra("isForSelectTeacher", true).putExtra("isForAddCourseTeacher", true).putExtra("subjectId", subjectId);
            // The same course, but the add-teacher mode lists both of the campus's teachers.
            assertEquals(2, openList(forCourse).mTeacherList.size());

            // a class's teacher
            Intent forClass = new Intent(RuntimeEnvironment.getApplication(), TeacherListForAddClass.class).putExtra("subject_id", subjectId);
            TeacherListForAddClass pick = start(TeacherListForAddClass.class, forClass);
            // openList returns only TeacherListAct, so the adapter wait is written out here.
            until(() -> pick.mAdapter != null);
            assertEquals(1, pick.mTeacherList.size());
            row(pick.mRefreshableRecyclerView.getRecyclerview(), 1).findViewById(R.id.teacher_layout).performClick();
            // Index 1 because the first pick already filled index 0.
            assertEquals(inCourse.member_id, mSelected.get(1).member_id);
            assertTrue(pick.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void anAddedTeacherIsSavedAndListedAndEachMissingFieldIsRefused() throws Exception {
        logInAsNewCampus(newMobile());
        TeacherListAct list = openList(listIntent());
        // The title bar's right button on the list opens the add form; the recorded intent is then
        // started by hand.
        list.findViewById(R.id.tv_basetitle_right).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        AddTeacherAct act = start(AddTeacherAct.class, add);
        until(() -> act.mAdapter != null);
        RecyclerView form = act.mRecyclerview;

        // Each save tap with a field missing is refused with a toast about the first field still
        // empty, in form order. Filling that field moves the refusal on to the next: name at row
        // 1, sex at row 2, subject at row 3, mobile at row 4, split type at row 7 and ratio at row
        // 8.
        act.findViewById(R.id.tv_basetitle_right).performClick();
        assertEquals("请输入老师姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) row(form, 1).findViewById(R.id.etv_input)).setText("孙老师");
        act.findViewById(R.id.tv_basetitle_right).performClick();
        assertEquals("请选择老师性别", ShadowToast.getTextOfLatestToast());
        row(form, 2).performClick();
        // confirmPicker accepts the picker's preselected choice; for sex, that choice is what the
        // server later returns as female.
        confirmPicker();
        act.findViewById(R.id.tv_basetitle_right).performClick();
        assertEquals("请选择老师擅长科目", ShadowToast.getTextOfLatestToast());
        row(form, 3).performClick();
        confirmPicker();
        act.findViewById(R.id.tv_basetitle_right).performClick();
        assertEquals("请输入老师手机号", ShadowToast.getTextOfLatestToast());
        // A new mobile, so the server sees a number no other teacher uses.
        String mobile = newMobile();
        ((EditText) row(form, 4).findViewById(R.id.etv_input)).setText(mobile);
        act.findViewById(R.id.tv_basetitle_right).performClick();
        assertEquals("请选择分成方式", ShadowToast.getTextOfLatestToast());
        row(form, 7).performClick();
        confirmPicker();
        act.findViewById(R.id.tv_basetitle_right).performClick();
        assertEquals("请输入分成比例", ShadowToast.getTextOfLatestToast());
        ((EditText) row(form, 8).findViewById(R.id.etv_input)).setText("30");

        act.findViewById(R.id.tv_basetitle_right).performClick();
        // Saving is asynchronous, so the test waits for the form to close before reading the
        // toast.
        until(act::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // the list that opened the form is still started and reloads
        until(() -> shows(list, "孙老师"));
        // The campus is new and has only this teacher, so entry 0 of the reloaded list is the one
        // just saved.
        Teacher saved = ok(o -> ApiProvider.getInstance().requestTeacherInfo(o, list.mTeacherList.get(0).relation_id));
        assertEquals("female", saved.sex);
        assertEquals(mobile, saved.mobile);
        assertEquals("30", saved.divide_prop_data);
    }

    @Test
    public void theTeacherDetailShowsEditsAndSavesTheBaseInfo() throws Exception {
        logInAsNewCampus(newMobile());
        Teacher teacher = addTeacher("周老师");
        TeacherListAct list = openList(listIntent());
        // Opening the detail through a tap on the list means it gets exactly the extras the list
        // builds.
        row(list.mRefreshableRecyclerView.getRecyclerview(), 1).findViewById(R.id.teacher_layout).performClick();
        TeacherDetailAct act = start(TeacherDetailAct.class, shadowOf(list).getNextStartedActivity());
        TeacherBaseInfoFragment info = act.mTeacherBaseInfoFragment;
        until(() -> info.mAdapter != null);
        RecyclerView form = info.mRecyclerview;
        EditText name = row(form, 1).findViewById(R.id.etv_input);
        assertEquals("周老师", name.getText().toString());
        assertEquals(teacher.mobile, ((EditText) row(form, 4).findViewById(R.id.etv_input)).getText().toString());
        // The save button stays hidden until a field is edited; clearing the name brings it up as
        // 保存.
        assertEquals(View.GONE, act.findViewById(R.id.tv_basetitle_right).getVisibility());

        name.setText("");
        assertEquals("保存", ((TextView) act.findViewById(R.id.tv_basetitle_right)).getText().toString());
        act.findViewById(R.id.tv_basetitle_right).performClick();
        // Saving with an empty name is refused before any request is sent.
        assertEquals("请输入老师姓名", ShadowToast.getTextOfLatestToast());

        name.setText("周老师二");
        act.findViewById(R.id.tv_basetitle_right).performClick();
        // The save reply arrives later, so the test waits for the success toast and then for the
        // button to hide again.
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> act.findViewById(R.id.tv_basetitle_right).getVisibility() == View.GONE);
        // The explicit Observer type fixes ok's result as Teacher where no assignment target would
        // infer it.
        assertEquals("周老师二", ok((Observer<Teacher> o) -> ApiProvider.getInstance().requestTeacherInfo(o, teacher.relation_id)).real_name);
        // the teacher list hears of the change
        until(() -> shows(list, "周老师二"));
    }

    @Test
    public void aTeachersCoursesAreAddedAndRemovedOnTheDetail() throws Exception {
        logInAsNewCampus(newMobile());
        Teacher teacher = addTeacher("吴老师");
        addCourse("书法");
        // The detail is opened directly with the two extras the list passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherDetailAct.class)
                .putExtra("memberId", teacher.member_id).putExtra("relationId", teacher.relation_id);
        TeacherDetailAct act = start(TeacherDetailAct.class, intent);
        ((ViewPager) act.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        // The courses page is taken to be the second fragment the manager holds once the pager has
        // moved to it.
        TeacherRecordListFragment courses = (TeacherRecordListFragment) act.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = courses.mRefreshableRecyclerView.getRecyclerview();
        // One item with no courses yet: only the add row.
        until(() -> list.getAdapter().getItemCount() == 1);

        // the add row has no swipe menu
        swipeLeft(list, row(list, 0));
        // A left swipe on the add row opens no popup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        row(list, 0).performClick();
        // The picker dialog opens only after its data arrives, hence the wait for it to show.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // 书法 is the campus's only course, so the preselected choice is it.
        confirmPicker();
        until(() -> courses.mCourseList.size() == 1);
        assertEquals("书法", courses.mCourseList.get(0).subject_name);
        assertTrue(shows(act, "书法"));

        // swipe the course row to the left and tap its menu
        swipeLeft(list, row(list, 1));
        // The same swipe on the course row opens a popup whose first item removes the course.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("移除", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        until(() -> courses.mCourseList.isEmpty());
        // The server's own list confirms the removal, not just the screen.
        assertEquals(0, ok((Observer<TeacherLessionList> o) -> ApiProvider.getInstance().requestTeacherLession(o, teacher.member_id)).subject_list.size());
    }

    @Test
    public void theDetailListsTheTeachersClassesAndTheirStudents() throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        Teacher teacher = addTeacher("陈老师");
        String subjectId = addCourse("素描");
        // addClass puts the teacher on the class, and signUp puts the student in it, so the
        // detail's class and student pages each have one entry.
        signUp(login, "林同学", subjectId, addClass(subjectId, "素描一班", teacher));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherDetailAct.class)
                .putExtra("memberId", teacher.member_id).putExtra("relationId", teacher.relation_id);
        TeacherDetailAct act = start(TeacherDetailAct.class, intent);
        ViewPager pager = act.findViewById(R.id.id_stickynavlayout_viewpager);
        // Pages 2 and 3 load their lists as the pager shows them.
        pager.setCurrentItem(2);
        until(() -> shows(act, "素描一班"));
        pager.setCurrentItem(3);
        until(() -> shows(act, "林同学"));
    }

    @Test
    public void theRiseDataOfACourseTeacherIsSavedAndShownAgain() throws Exception {
        logInAsNewCampus(newMobile());
        Teacher teacher = addTeacher("郑老师");
        String subjectId = addCourse("围棋");
        // Linking the teacher to the course gives the link the teacher's default rise data.
        ok(o -> ApiProvider.getInstance().requestAddTeacherForCourse(o, subjectId, teacher.member_id));
        Teacher linked = ok((Observer<TeacherList> o) -> ApiProvider.getInstance().requestLessionTeacherList(o, subjectId, "1")).teacher_list.get(0);
        // 10 is the rise_default_data that addTeacher sends.
        assertEquals("10", linked.rise_real_data);

        // as CouserTeacherFragment opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetTeacherRiseData.class)
                .putExtra("riseType", linked.rise_type).putExtra("riseCount", linked.rise_real_data)
                .putExtra("matchId", linked.match_id).putExtra("subject_id", subjectId).putExtra("isForAdd", false);
        SetTeacherRiseData act = start(SetTeacherRiseData.class, intent);
        RecyclerView form = act.mRefreshableRecyclerView.getRecyclerview();
        // Row 2 holds the amount, prefilled from the riseCount extra.
        EditText count = row(form, 2).findViewById(R.id.etv_input);
        assertEquals("10", count.getText().toString());
        count.setText("");
        act.findViewById(R.id.tv_basetitle_right).performClick();
        // An empty amount is refused before saving.
        assertEquals("请输入浮动数额", ShadowToast.getTextOfLatestToast());

        count.setText("15");
        act.findViewById(R.id.tv_basetitle_right).performClick();
        // The save is asynchronous; once the screen closes, the server's list must show the new
        // amount 15.
        until(act::isFinishing);
        assertEquals("15", ok((Observer<TeacherList> o) -> ApiProvider.getInstance().requestLessionTeacherList(o, subjectId, "1")).teacher_list.get(0).rise_real_data);
    }
}
