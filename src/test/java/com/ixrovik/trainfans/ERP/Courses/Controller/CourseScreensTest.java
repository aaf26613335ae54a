/*
 * Drives the course list, the add-course form and the edit-course screens under Robolectric. Each
 * test first builds a fresh campus and its data through server calls, then taps the real views.
 * The helpers wait on the UI with until: openList blocks until the activity's adapter exists, row
 * scrolls a position into view and waits for its view holder, and swipeMenu reaches a row's popup
 * menu. Pick mode is observed through EventBus: a test registers this instance, and each
 * SelectCourseEvent is collected in mSelected. Results are checked both on screen and by asking
 * the server directly.
 */
package com.ixrovik.trainfans.ERP.Courses.Controller;

import static com.ixrovik.trainfans.Screens.addClass;
import static com.ixrovik.trainfans.Screens.addCourse;
import static com.ixrovik.trainfans.Screens.addTeacher;
import static com.ixrovik.trainfans.Screens.confirmPicker;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static com.ixrovik.trainfans.ServerCalls.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.ERP.Courses.Model.LessionList;
import com.ixrovik.trainfans.ERP.Teacher.Controller.TeacherListAct;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherList;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectCourseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import rx.Observer;

/**
 * The course screens as a campus manager uses them, against the replacement ERP server.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseScreensTest {

    /**
     * Runs after every test, passed or failed, so activities started by one test do not carry into
     * the next.
     */
    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    /**
     * Filled by onSelectCourseEvent only while a test has this instance registered on the default
     * EventBus. JUnit creates a new instance per test method, so each test starts with an empty
     * list.
     */
    ArrayList<TeacherLession> mSelected = new ArrayList<>();

    /**
     * Called by EventBus for each posted SelectCourseEvent once the test registers this object. It
     * appends the course carried by the event, so a test can check both what pick mode handed back
     * and how many times it did.
     */
    @Subscribe
    public void onSelectCourseEvent(SelectCourseEvent event) {
        mSelected.add(event.mTeacherLession);
    }

    /**
     * The list loads after the activity starts, so this waits for mAdapter; without the wait,
     * callers would reach for rows or mCourseList before they exist.
     */
    private static CourseHomeListAct openList(Intent intent) throws InterruptedException {
        CourseHomeListAct act = start(CourseHomeListAct.class, intent);
        until(() -> act.mAdapter != null);
        return act;
    }

    /**
     * A plain intent with no extras opens the list in its normal mode. The pick-mode test adds its
     * extras onto this same intent.
     */
    private static Intent listIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), CourseHomeListAct.class);
    }

    /**
     * Rows are bound only while on screen, so the list is scrolled first and the holder awaited.
     * The paging tests call this on the last adapter position to reach the end of the list and
     * prompt the next page.
     */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Form rows keep their text field under etv_input, so the add and edit forms type into the row
     * at the given adapter position.
     */
    private static EditText input(RecyclerView list, int position) throws InterruptedException {
        return row(list, position).findViewById(R.id.etv_input);
    }

    /** Swipes the row to the left and taps the first item of its menu. */
    private static void swipeMenu(RecyclerView list, int position) throws InterruptedException {
        // The touch y is the vertical centre of the row, so the gesture lands on that row. The
        // down at x 300 followed by a move to x 100 is a 200-pixel leftward drag.
        View row = row(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        // The menu opens as a popup window rather than inside the row, so its first item is found
        // through the latest popup recorded by the shadow application.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
    }

    /**
     * The edit screen shows its save action as text in this title view, so the test reads it here.
     */
    private static String rightText(Activity act) {
        return ((TextView) act.findViewById(R.id.tv_basetitle_right)).getText().toString();
    }

    /**
     * Queries the server without going through the screens, so the assertions check what was
     * stored rather than what the list shows.
     */
    private static ArrayList<TeacherLession> courses() throws InterruptedException {
        return ok((Observer<LessionList> o) -> ApiProvider.getInstance().requestLessionHomeList(o, "", "1", "", "")).subject_list;
    }

    @Test
    public void theCourseListPagesSearchesOpensACourseAndDeletesOne() throws Exception {
        // A new mobile gives a new campus whose server-side lists start empty, so every count
        // below is exact.
        logInAsNewCampus(newMobile());
        // The names are zero-padded to two digits, 课程01 to 课程11. Eleven courses give a first page
        // of 10 and a second page of 1.
        for (int i = 1; i <= 11; i++) {
            addCourse("课程" + (i < 10 ? "0" : "") + i);
        }
        CourseHomeListAct act = openList(listIntent());
        until(() -> shows(act, "课程01"));
        // Only the first page is loaded at first: 10 of the 11 courses.
        assertEquals(10, act.mCourseList.size());
        RecyclerView list = act.mRefreshableRecyclerView.getRecyclerview();
        // Reaching the last adapter item scrolls to the end, after which the second page brings
        // the count to 11.
        row(list, list.getAdapter().getItemCount() - 1);
        until(() -> act.mCourseList.size() == 11);

        // The manager button opens the search box. The search runs when IME_ACTION_SEARCH is sent
        // to the field.
        act.findViewById(R.id.iv_right_second_manager_bt).performClick();
        EditText search = act.findViewById(R.id.et_basetitle_search);
        search.setText("课程11");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> act.mCourseList.size() == 1);
        // Adapter position 1 holds the first course, mCourseList.get(0), as the subjectId check
        // below confirms.
        row(list, 1).performClick();
        // Under Robolectric the tap only records the intent. The test checks that it targets
        // EditCourseAct and carries the course's subject_id as "subjectId".
        Intent edit = shadowOf(act).getNextStartedActivity();
        assertEquals(EditCourseAct.class.getName(), edit.getComponent().getClassName());
        assertEquals(act.mCourseList.get(0).subject_id, edit.getStringExtra("subjectId"));

        // Deleting the only course in the search result empties the shown list. The server still
        // holds the other ten, as the direct query confirms.
        swipeMenu(list, 1);
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> act.mCourseList.isEmpty());
        assertEquals(10, courses().size());
    }

    @Test
    public void aCourseWithAClassIsNotDeleted() throws Exception {
        // A course with a class is refused. The toast and the unchanged server count of 1 both
        // show that nothing was deleted.
        logInAsNewCampus(newMobile());
        addClass(addCourse("古筝"), "古筝一班");
        CourseHomeListAct act = openList(listIntent());
        swipeMenu(act.mRefreshableRecyclerView.getRecyclerview(), 1);
        until(() -> "该课程下还有班级，不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, courses().size());
    }

    @Test
    public void thePickModeHandsTheTappedCourseBack() throws Exception {
        logInAsNewCampus(newMobile());
        addCourse("声乐");
        // Registration must come before the tap, since the picked course arrives only as an event.
        // The finally block unregisters so the instance does not stay subscribed after the test.
        EventBus.getDefault().register(this);
        try {
            // as the sign-up data entry opens it
            Intent forInput = listIntent().putExtra("isForSelect", true).putExtra("memberId", "");
            CourseHomeListAct act = openList(forInput);
            // In pick mode the right-hand title action is hidden.
            assertEquals(View.GONE, act.findViewById(R.id.tv_basetitle_right).getVisibility());
            row(act.mRefreshableRecyclerView.getRecyclerview(), 1).performClick();
            assertEquals("声乐", mSelected.get(0).subject_name);
            // A single tap both posts the event and finishes the list.
            assertTrue(act.isFinishing());

            // as a new class opens it
            CourseHomeListAct forClass = openList(listIntent().putExtra("isForSelect", true).putExtra("isForAddClass", true));
            row(forClass.mRefreshableRecyclerView.getRecyclerview(), 1).performClick();
            // The second pick-mode entry, with isForAddClass, also posts an event, bringing the
            // collected count to 2.
            assertEquals(2, mSelected.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void anAddedCourseIsSavedAndListedAndEachMissingFieldIsRefused() throws Exception {
        logInAsNewCampus(newMobile());
        CourseHomeListAct list = openList(listIntent());
        // The right-hand title action on the list opens the add form. Its intent is taken from the
        // shadow and started by hand.
        list.findViewById(R.id.tv_basetitle_right).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        AddCouserAct act = start(AddCouserAct.class, add);
        until(() -> act.mAdapter != null);
        RecyclerView form = act.mRecyclerview;
        View save = act.findViewById(R.id.tv_basetitle_right);

        // Each save attempt with a required field still empty is refused with a toast. Filling the
        // fields in this order brings up one refusal at a time, in the order the form checks them.
        save.performClick();
        assertEquals("请输入课程名称", ShadowToast.getTextOfLatestToast());
        input(form, 1).setText("街舞");
        save.performClick();
        assertEquals("请选择课程类型", ShadowToast.getTextOfLatestToast());
        // Picker rows at positions 2, 3 and 6 are set by a tap followed by confirmPicker. Text
        // rows at 1, 4 and 7 are set by typing.
        row(form, 2).performClick();
        confirmPicker();
        save.performClick();
        assertEquals("请选择授课类型", ShadowToast.getTextOfLatestToast());
        row(form, 3).performClick();
        confirmPicker();
        save.performClick();
        assertEquals("请输入单节时长", ShadowToast.getTextOfLatestToast());
        input(form, 4).setText("60");
        save.performClick();
        assertEquals("请选择收费方式", ShadowToast.getTextOfLatestToast());
        row(form, 6).performClick();
        confirmPicker();
        save.performClick();
        assertEquals("请输入课节单价", ShadowToast.getTextOfLatestToast());
        input(form, 7).setText("150");

        save.performClick();
        // Saving completes only after the server answers, so the test waits for the form to
        // finish. The list behind it then shows the new course.
        until(act::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        until(() -> shows(list, "街舞"));
        TeacherLession saved = courses().get(0);
        assertEquals("1", saved.lession_class);
        assertEquals("60", saved.term_duration);
        assertEquals("150", saved.amount_term);
    }

    @Test
    public void anEditedCourseIsSavedAndItsTeachersAreAddedAndRemoved() throws Exception {
        logInAsNewCampus(newMobile());
        String subjectId = addCourse("油画");
        Teacher teacher = addTeacher("何老师");
        CourseHomeListAct list = openList(listIntent());
        row(list.mRefreshableRecyclerView.getRecyclerview(), 1).performClick();
        EditCourseAct act = start(EditCourseAct.class, shadowOf(list).getNextStartedActivity());
        CourseInfoEditFragment info = act.mCourseInfoEditFragment;
        until(() -> info.mAdapter != null);
        // The name row of the info fragment is prefilled with the stored course name.
        EditText name = input(info.mRecyclerview, 1);
        assertEquals("油画", name.getText().toString());
        name.setText("油画进阶");
        // Once a field is edited, the right-hand title reads 保存, and the click below submits the
        // change.
        assertEquals("保存", rightText(act));
        act.findViewById(R.id.tv_basetitle_right).performClick();
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("油画进阶", courses().get(0).subject_name);
        until(() -> shows(list, "油画进阶"));

        // the teachers: the add row opens the teacher list, whose pick adds the teacher
        ((ViewPager) act.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        // The teacher fragment is the second page of the ViewPager, so it is taken as the second
        // fragment in the manager.
        CouserTeacherFragment teachers = (CouserTeacherFragment) act.getSupportFragmentManager().getFragments().get(1);
        until(() -> teachers.mAdapter != null);
        RecyclerView teacherList = teachers.mRefreshableRecyclerView.getRecyclerview();
        row(teacherList, 0).performClick();
        Intent pick = shadowOf(act).getNextStartedActivity();
        // The picker opens in add-course-teacher mode, carrying this course's subjectId.
        assertTrue(pick.getBooleanExtra("isForAddCourseTeacher", false));
        assertEquals(subjectId, pick.getStringExtra("subjectId"));
        TeacherListAct picker = start(TeacherListAct.class, pick);
        until(() -> picker.findViewById(R.id.teacher_layout) != null);
        picker.findViewById(R.id.teacher_layout).performClick();
        until(() -> teachers.mTeacherList.size() == 1);
        assertEquals(teacher.member_id, teachers.mTeacherList.get(0).member_id);

        // With the add row at position 0, the added teacher sits at position 1. Swiping it removes
        // the teacher, and the server's teacher list for the course is then empty as well.
        swipeMenu(teacherList, 1);
        until(() -> teachers.mTeacherList.isEmpty());
        assertEquals(0, ok((Observer<TeacherList> o) -> ApiProvider.getInstance().requestLessionTeacherList(o, subjectId, "1")).teacher_list.size());
    }

    @Test
    public void elevenTeachersOfACourseAreListedOnceAndATwelfthAddedAfterThemToo() throws Exception {
        logInAsNewCampus(newMobile());
        String subjectId = addCourse("素描");
        // Eleven teachers are linked to the course through the API, which is enough for two pages.
        // A twelfth is created but left unlinked so it can be picked later.
        for (int i = 1; i <= 11; i++) {
            String memberId = addTeacher("素描老师" + i).member_id;
            ok(o -> ApiProvider.getInstance().requestAddTeacherForCourse(o, subjectId, memberId));
        }
        addTeacher("素描老师12");
        CourseHomeListAct list = openList(listIntent());
        row(list.mRefreshableRecyclerView.getRecyclerview(), 1).performClick();
        EditCourseAct act = start(EditCourseAct.class, shadowOf(list).getNextStartedActivity());
        ((ViewPager) act.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        CouserTeacherFragment teachers = (CouserTeacherFragment) act.getSupportFragmentManager().getFragments().get(1);
        until(() -> teachers.mAdapter != null);
        // The list is scrolled to the end until 11 teachers are loaded, then settled so any
        // further page load can finish. An exact count of 11 then shows that no teacher was listed
        // twice.
        Screens.scrollToTheEndUntil(teachers.mRefreshableRecyclerView, () -> teachers.mTeacherList.size() >= 11);
        Screens.settle();
        assertEquals(11, teachers.mTeacherList.size());

        // the twelfth, picked while the two pages are loaded, reloads the list from its first page
        row(teachers.mRefreshableRecyclerView.getRecyclerview(), 0).performClick();
        TeacherListAct picker = start(TeacherListAct.class, shadowOf(act).getNextStartedActivity());
        RecyclerView pickerList = Screens.list(picker);
        // On each poll the picker list is scrolled far down, until the twelfth teacher's name is
        // bound.
        until(() -> {
            pickerList.scrollBy(0, 100000);
            return Screens.viewWithText(pickerList, "素描老师12") != null;
        });
        View twelfth = Screens.viewWithText(pickerList, "素描老师12");
        // The name is a text view nested inside the row, so its parents are walked up to
        // teacher_layout, the view that takes the pick click.
        while (twelfth.getId() != R.id.teacher_layout) {
            twelfth = (View) twelfth.getParent();
        }
        twelfth.performClick();
        until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        Screens.scrollToTheEndUntil(teachers.mRefreshableRecyclerView, () -> teachers.mTeacherList.size() >= 12);
        Screens.settle();
        // An exact count of 12 after settling shows that the reload listed each teacher once.
        assertEquals(12, teachers.mTeacherList.size());
    }
}
