/*
 * Robolectric tests that drive the class screens against a test server: the class list with its
 * paging, search and filters, the caller modes of that list, adding a class, the class detail
 * pages, adding lessons for a student, changing a class plan, and cancelling a called lesson. Each
 * test first logs in as a fresh campus on a new mobile number and seeds its data through the
 * Screens and ServerCalls helpers. It then starts activities, waits on until, and checks lists,
 * the intents that were started, and toasts. Where a screen saves something, the test reads the
 * result back from the server through ok. Screens.stopAll runs after every test.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import static com.ixrovik.trainfans.Screens.addClass;
import static com.ixrovik.trainfans.Screens.addCourse;
import static com.ixrovik.trainfans.Screens.addTeacher;
import static com.ixrovik.trainfans.Screens.confirmPicker;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.pickRow;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.signUp;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static com.ixrovik.trainfans.ServerCalls.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.ERP.Class.Model.ClassStudentList;
import com.ixrovik.trainfans.ERP.RollCall.Controller.RollCallDetailAct;
import com.ixrovik.trainfans.ERP.Courses.Controller.CourseHomeListAct;
import com.ixrovik.trainfans.ERP.Teacher.Controller.TeacherListForAddClass;
import com.ixrovik.trainfans.UserCenter.InputNewData.Controller.SelectClassPlanAct;
import com.ixrovik.trainfans.ERP.RollCall.Controller.DoRollCallAct;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;
import com.ixrovik.trainfans.ServerCalls;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectClassEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.Observer;

import java.time.LocalDate;
import java.util.ArrayList;

/**
 * The class screens as a campus manager uses them, against the replacement ERP server.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassScreensTest {

    @After
    public void stopScreens() {
        // Runs after every test, including a failed one, so screens started by one test are handed
        // to Screens.stopAll before the next test begins.
        Screens.stopAll();
    }

    /**
     * Collects the class of each SelectClassEvent, but only while this test object is registered
     * on the default EventBus. The caller-mode test reads the first entry.
     */
    ArrayList<ClassInfo> mSelected = new ArrayList<>();

    @Subscribe
    public void onSelectClassEvent(SelectClassEvent event) {
        // Receives SelectClassEvents only between the register and unregister calls in
        // eachCallerModeOfTheClassListDoesItsOwnThing.
        mSelected.add(event.mClassInfo);
    }

    static View row(RecyclerView list, int position) throws InterruptedException {
        // RecyclerView binds holders only for positions that are laid out, so
        // findViewHolderForAdapterPosition returns null for an off-screen row. Scrolling first and
        // then waiting gives the holder time to appear. Positions are adapter positions, so on
        // these lists position 0 is the header: the tests tap row 1 and compare it with
        // mClassList.get(0).
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends Activity> T openNext(Activity from, Class<T> type) {
        // Takes the intent that from most recently started, checks that it targets the expected
        // class, and starts that exact intent so its extras reach the new screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static ClassHomeListAct openList(Intent intent) throws InterruptedException {
        ClassHomeListAct act = start(ClassHomeListAct.class, intent);
        // A non-null mAdapter is the sign that the list's views are set up, so callers can reach
        // mRefreshableRecyclerView and mClassList safely after this returns.
        until(() -> act.mAdapter != null);
        return act;
    }

    private static Intent listIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), ClassHomeListAct.class);
    }

    /** Taps the row of the filter dialog's page (0 teachers, 1 courses) that shows the text. */
    private static void pickInFilter(ClassHomeListAct act, int page, String text) throws InterruptedException {
        // The right title button opens the filter dialog. The test waits for the dialog to show
        // before it switches the pager to the requested page and waits for the text to appear.
        act.findViewById(R.id.iv_right_manager_bt).performClick();
        until(() -> act.mFilterPW.getDialog() != null && act.mFilterPW.getDialog().isShowing());
        DialogFragment filter = act.mFilterPW;
        ((android.support.v4.view.ViewPager) filter.getDialog().findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(page);
        until(() -> shows(filter.getDialog().getWindow().getDecorView(), text));
        // the page loads its list twice as it opens (autoRefresh, then loadData)
        Screens.settle();
        // performClick on the text view itself would not reach a listener on the row, so the loop
        // climbs the parents to the view that sits directly in the RecyclerView and clicks that.
        View row = Screens.viewWithText(filter.getDialog().getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void theClassListPagesSearchesFiltersAndOpensAClass() throws Exception {
        // Seeds eleven classes, one more than a page: ten piano classes taught by 钱老师 and one
        // violin class with no teacher.
        logInAsNewCampus(newMobile());
        Teacher teacher = addTeacher("钱老师");
        String piano = addCourse("钢琴");
        String violin = addCourse("小提琴");
        for (int i = 1; i <= 10; i++) {
            // The zero padding gives the names 钢琴01班 through 钢琴09班, followed by 钢琴10班.
            addClass(piano, "钢琴" + (i < 10 ? "0" : "") + i + "班", teacher);
        }
        addClass(violin, "小提琴一班");
        ClassHomeListAct act = openList(listIntent());
        // The first page holds ten of the eleven classes. Scrolling to the last adapter position
        // loads the next page, which brings the total to eleven.
        until(() -> act.mClassList.size() == 10);
        RecyclerView list = act.mRefreshableRecyclerView.getRecyclerview();
        row(list, list.getAdapter().getItemCount() - 1);
        until(() -> act.mClassList.size() == 11);

        // The second title button opens the search bar. The search action narrows the list to the
        // one violin class, and cancel reloads the list from its first page, which holds ten
        // classes.
        act.findViewById(R.id.iv_right_second_manager_bt).performClick();
        EditText search = act.findViewById(R.id.et_basetitle_search);
        search.setText("小提琴");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> act.mClassList.size() == 1);
        act.findViewById(R.id.tv_basetitle_search_cancel).performClick();
        until(() -> act.mClassList.size() == 10);

        // by course, then by teacher as well
        pickInFilter(act, 1, "小提琴");
        until(() -> act.mClassList.size() == 1 && "小提琴一班".equals(act.mClassList.get(0).excute_name));
        // The violin class has no teacher, so adding the 钱老师 filter on top of the course filter
        // leaves the list empty, which shows that the two filters combine.
        pickInFilter(act, 0, "钱老师");
        until(() -> act.mClassList.isEmpty());
        // tapping the course again clears it
        pickInFilter(act, 1, "小提琴");
        until(() -> act.mClassList.size() == 10);

        // Row 1 is the first class because row 0 is the header. The detail intent carries that
        // class's excute_id under the key "excuteId".
        row(list, 1).findViewById(R.id.cell_item_view).performClick();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(ClassDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(act.mClassList.get(0).excute_id, detail.getStringExtra("excuteId"));
    }

    @Test
    public void eachCallerModeOfTheClassListDoesItsOwnThing() throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        String piano = addCourse("钢琴");
        // Of the three classes, only 钢琴一班 gets a student, and 舞蹈一班 belongs to a different course.
        // Each caller mode then shows a different subset of these.
        String full = addClass(piano, "钢琴一班");
        addClass(piano, "钢琴空班");
        addClass(addCourse("舞蹈"), "舞蹈一班");
        signUp(login, "赵同学", piano, full);

        // the sign-up data entry picks a class of its course
        EventBus.getDefault().register(this);
        try {
            // When the list is opened for sign-up data entry with subject_id set to piano, it
            // shows only the two piano classes. A tap posts the chosen class and closes the list.
            Intent forInput = listIntent().putExtra("isForInputData", "1").putExtra("subject_id", piano)
                    .putExtra("submit_member_id", login.login_member_id);
            ClassHomeListAct input = openList(forInput);
            until(() -> input.mClassList.size() == 2);
            row(input.mRefreshableRecyclerView.getRecyclerview(), 1).findViewById(R.id.cell_item_view).performClick();
            assertEquals(piano, mSelected.get(0).subject_id);
            assertTrue(input.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }

        // a teacher's list leaves out the class with no students
        ClassHomeListAct teacher = openList(listIntent().putExtra("dismissNoStudent", true));
        until(() -> teacher.mClassList.size() == 1);
        assertTrue(shows(teacher, "钢琴一班"));

        // signing without a lesson opens the roll call of the class
        ClassHomeListAct sign = openList(listIntent().putExtra("isForSign", "1").putExtra("helperSignTeacherId", "7"));
        until(() -> sign.mClassList.size() == 3);
        row(sign.mRefreshableRecyclerView.getRecyclerview(), 1).findViewById(R.id.cell_item_view).performClick();
        Intent rollCall = shadowOf(sign).getNextStartedActivity();
        assertEquals(DoRollCallAct.class.getName(), rollCall.getComponent().getClassName());
        assertEquals("1", rollCall.getStringExtra("isSignClass"));
        assertEquals(sign.mClassList.get(0).excute_id, rollCall.getStringExtra("courseId"));
        assertEquals("7", rollCall.getStringExtra("helperSignTeacherId"));

        // changing classes opens the class's plan
        ClassHomeListAct change = openList(listIntent().putExtra("isForChangeClass", true));
        until(() -> change.mClassList.size() == 3);
        row(change.mRefreshableRecyclerView.getRecyclerview(), 1).findViewById(R.id.cell_item_view).performClick();
        Intent plan = shadowOf(change).getNextStartedActivity();
        assertEquals(ChangeClassPlanAct.class.getName(), plan.getComponent().getClassName());
        assertEquals(change.mClassList.get(0).excute_id, plan.getStringExtra("excute_id"));
    }

    @Test
    public void anAddedClassTakesItsCourseTeachersAndPlanFromTheirScreens() throws Exception {
        logInAsNewCampus(newMobile());
        Teacher teacher = addTeacher("孙老师");
        String subjectId = addCourse("书法");
        // Links the teacher to the calligraphy course on the server, so the teacher counts as a
        // teacher of that course when the list of teachers is opened later.
        ok(o -> ApiProvider.getInstance().requestAddCourse(o, subjectId, teacher.member_id));
        ClassHomeListAct list = openList(listIntent());
        list.findViewById(R.id.tv_basetitle_right).performClick();
        AddNewClassAct act = openNext(list, AddNewClassAct.class);
        RecyclerView form = act.mRecyclerview;
        View save = act.findViewById(R.id.tv_basetitle_right);
        // Save checks the form's fields in a fixed order: course, then begin date, then teachers,
        // then plan. The test fills one field at a time and checks that each save complains about
        // the next missing one.
        save.performClick();
        assertEquals("请选择课程", ShadowToast.getTextOfLatestToast());

        // the course from the course list
        row(form, 1).performClick();
        CourseHomeListAct courses = openNext(act, CourseHomeListAct.class);
        Screens.cover(act); // the pick is made while the course list covers the form
        row(Screens.list(courses), 1).performClick();
        Screens.uncover(act);
        until(() -> "书法".equals(act.mAdapter.mClassInfo.subject_name));
        save.performClick();
        assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast());
        row(form, 4).performClick();
        // Accepting the picker's default fills in today as the begin date, which the final
        // assertion reads back from the server.
        confirmPicker();
        save.performClick();
        assertEquals("请选择授课老师", ShadowToast.getTextOfLatestToast());

        // the teachers: the share way, then a teacher of the course from the teacher list
        row(form, 6).performClick();
        SelectTeacherAct teachers = openNext(act, SelectTeacherAct.class);
        RecyclerView teacherForm = teachers.mRefreshableRecyclerView.getRecyclerview();
        // Row 0 of the teacher screen opens a picker, and pickRow(0) takes its first option. Row 1
        // opens the list of teachers.
        row(teacherForm, 0).findViewById(R.id.rlv_begintime_layout).performClick();
        pickRow(0);
        row(teacherForm, 1).performClick();
        TeacherListForAddClass pick = openNext(teachers, TeacherListForAddClass.class);
        until(() -> pick.findViewById(R.id.teacher_layout) != null);
        Screens.cover(teachers);
        pick.findViewById(R.id.teacher_layout).performClick();
        Screens.uncover(teachers);
        // The pick from the covered teacher list lands in mTeachers. Saving hands that list back
        // to the form's teacher_list.
        until(() -> teachers.mTeachers.size() == 1);
        teachers.findViewById(R.id.rlv_save_layout).performClick();
        until(() -> act.mAdapter.mClassInfo.teacher_list.size() == 1);
        save.performClick();
        assertEquals("请编辑上课计划", ShadowToast.getTextOfLatestToast());

        // the plan: one lesson a week (the teacher took a row of the teachers' part)
        row(form, 9).performClick();
        SelectClassPlanAct plan = openNext(act, SelectClassPlanAct.class);
        RecyclerView planList = Screens.list(plan);
        // The last row of the plan list adds one weekly term, and saving the plan gives the form a
        // term_list of size one.
        row(planList, planList.getAdapter().getItemCount() - 1).performClick();
        plan.findViewById(R.id.rlv_save_layout).performClick();
        until(() -> act.mAdapter.mClassInfo.term_list.size() == 1);

        save.performClick();
        // A successful save closes the form. The class list then shows the new class, whose first
        // entry is read back from the server and checked for its teacher, its one term and today's
        // begin date.
        until(act::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        until(() -> shows(list, "书法"));
        ClassInfo saved = ok((Observer<ClassInfo> o) -> ApiProvider.getInstance().getClassBaseInfo(o, list.mClassList.get(0).excute_id));
        assertEquals(teacher.member_id, saved.lession_list.get(0).member_id);
        assertEquals(1, saved.term_list.size());
        assertEquals(com.infrastructure.utils.TimeUtil.getNowYMD(), saved.begin_time); // the picker's default, today
    }

    /**
     * Set by calledClass so that the swipe test can log in as that class's teacher.
     */
    Teacher mTeacher;

    /** A class with its first lesson today, a student, and that lesson called. */
    private String calledClass(LoginResponse login, String name) throws Exception {
        // Builds a class whose first lesson is today, signs up one student, and reads back the
        // lesson id and the student id. It then records a roll call in which that student is the
        // one present member, on that lesson, at 09:00 today, for the logged-in member.
        Teacher teacher = addTeacher("周老师");
        mTeacher = teacher;
        String subjectId = addCourse(name);
        String excuteId = Screens.classFromToday(subjectId, name + "班", teacher);
        signUp(login, "林同学", subjectId, excuteId);
        String lesson = Screens.firstLesson(excuteId);
        JSONArray present = new JSONArray().put(new JSONObject().put("member_id", studentOf(excuteId)));
        ok(o -> ApiProvider.getInstance().requestDoRollCall("", "", lesson, "45", login.login_member_id, LocalDate.now() + " 09:00",
                new JSONArray(), present, new JSONArray(), o));
        return excuteId;
    }

    private static String studentOf(String excuteId) throws Exception {
        // Takes the first student of the class list; in these tests the class has exactly one
        // student.
        return ok((Observer<ClassStudentList> o) -> ApiProvider.getInstance().getClassStudentList(o, excuteId, "", "", "1")).local_student_list.get(0).member_id;
    }

    private static ClassDetailAct openDetail(String excuteId) {
        // Opens the detail with the same "excuteId" extra that the class list puts on its detail
        // intent.
        return start(ClassDetailAct.class, new Intent(RuntimeEnvironment.getApplication(), ClassDetailAct.class).putExtra("excuteId", excuteId));
    }

    @Test
    public void theClassDetailEditsItsBaseInfoListsItsLessonsAndStudents() throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        String excuteId = calledClass(login, "围棋");
        ClassDetailAct act = openDetail(excuteId);
        ClassBaseInfoFragment info = act.mClassBaseInfoFragment;
        until(() -> info.mClassInfoAdapter != null);
        // Row 2 of the base-info page is the class name editor. It starts as the name given in
        // calledClass plus "班", and after the save the server returns the new name.
        EditText name = row(info.mRefreshableRecyclerView.getRecyclerview(), 2).findViewById(R.id.etv_input);
        assertEquals("围棋班", name.getText().toString());
        name.setText("围棋提高班");
        TextView save = act.findViewById(R.id.tv_basetitle_right);
        assertEquals("保存", save.getText().toString());
        save.performClick();
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("围棋提高班", ok((Observer<ClassInfo> o) -> ApiProvider.getInstance().getClassBaseInfo(o, excuteId)).excute_name);

        // the lessons: the called one opens its record
        act.mViewPager.setCurrentItem(1);
        ClassCourseListFragment lessons = act.mClassCourseListFragment;
        until(() -> lessons.mAdapter != null);
        row(lessons.mRefreshableRecyclerView.getRecyclerview(), 1).findViewById(R.id.rlv_student_info).performClick();
        Intent record = shadowOf(act).getNextStartedActivity();
        assertEquals(RollCallDetailAct.class.getName(), record.getComponent().getClassName());
        assertEquals(lessons.mRecordList.get(0).course_id, record.getStringExtra("courseId"));

        // the students: one opens the student's study plan
        act.mViewPager.setCurrentItem(2);
        ClassStudentListFragment students = act.mClassStudentListFragment;
        until(() -> students.mAdapter != null && students.mRecordList.size() == 1);
        row(students.mRefreshableRecyclerView.getRecyclerview(), 1).performClick();
        StudentStudyPlanAct plan = openNext(act, StudentStudyPlanAct.class);
        assertEquals("林同学", ((TextView) plan.findViewById(R.id.tv_basetitle_cetener)).getText().toString());
        until(() -> plan.mCourseList.size() == 10);
    }

    @Test
    public void aClassOfElevenStudentsListsEachOnceOverTwoPages() throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        String subjectId = addCourse("古筝");
        String excuteId = addClass(subjectId, "古筝一班");
        // Eleven students are one more than a page, so the list has to load a second page to show
        // all of them.
        for (int i = 1; i <= 11; i++) {
            signUp(login, "学员" + i, subjectId, excuteId);
        }
        ClassDetailAct act = openDetail(excuteId);
        act.mViewPager.setCurrentItem(2);
        ClassStudentListFragment students = act.mClassStudentListFragment;
        until(() -> students.mAdapter != null);
        Screens.scrollToTheEndUntil(students.mRefreshableRecyclerView, () -> students.mRecordList.size() >= 11);
        // Settling after the scroll lets any late page load finish. Exactly eleven records then
        // shows that the second page added the one missing student and repeated nobody.
        Screens.settle();
        assertEquals(11, students.mRecordList.size());
    }

    @Test
    public void lessonsAreAddedToAStudentsPlaceInTheClass() throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        String excuteId = calledClass(login, "象棋");
        ClassDetailAct detail = openDetail(excuteId);
        detail.mViewPager.setCurrentItem(1);
        ClassCourseListFragment lessons = detail.mClassCourseListFragment;
        until(() -> lessons.mAdapter != null);
        RecyclerView lessonList = lessons.mRefreshableRecyclerView.getRecyclerview();
        // The last row of the lesson list opens AddClassAct with "lession_class" set to "2". The
        // form checks for a student before it checks for a lesson count.
        row(lessonList, lessonList.getAdapter().getItemCount() - 1).performClick();
        AddClassAct act = openNext(detail, AddClassAct.class);
        assertEquals("2", act.getIntent().getStringExtra("lession_class"));
        RecyclerView form = Screens.list(act);
        View save = act.findViewById(R.id.tv_basetitle_right);
        save.performClick();
        assertEquals("请选择学生", ShadowToast.getTextOfLatestToast());

        row(form, 1).performClick();
        SelectExcuteStudentAct pick = openNext(act, SelectExcuteStudentAct.class);
        // Row 1 of the student picker is its first student, because row 0 is the header. The pick
        // arrives through SelectedStudentEvent and sets mSelectedStudent.
        row(Screens.list(pick), 1).performClick();
        until(() -> act.mSelectedStudent != null);
        save.performClick();
        assertEquals("请输入添加课节数", ShadowToast.getTextOfLatestToast());
        ((EditText) row(form, 3).findViewById(R.id.etv_input)).setText("5");
        save.performClick();
        until(act::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // the student had bought 10 lessons; now 15
        assertEquals("15", ok((Observer<ClassStudentList> o) -> ApiProvider.getInstance().getClassStudentList(o, excuteId, "", "", "1"))
                .local_student_list.get(0).total_term);
    }

    @Test
    public void theClassPlanIsChangedFromItsBeginDate() throws Exception {
        logInAsNewCampus(newMobile());
        // The class starts with a single weekly term, shown as 周一.
        String excuteId = addClass(addCourse("篮球"), "篮球一班");
        ChangeClassPlanAct act = start(ChangeClassPlanAct.class, new Intent(RuntimeEnvironment.getApplication(), ChangeClassPlanAct.class)
                .putExtra("excute_id", excuteId));
        RecyclerView plan = Screens.list(act);
        until(() -> act.mClassTerms.size() == 1);
        assertTrue(shows(act, "周一"));
        // a second lesson a week, like the last one, then its day moved to Wednesday
        row(plan, plan.getAdapter().getItemCount() - 1).performClick();
        // Tapping the last row added a second term that copies the first. Row 2 is that new term,
        // and picker row 2 sets its week_day to "3".
        row(plan, 2).findViewById(R.id.rlv_week_layout).performClick();
        pickRow(2);
        assertEquals("3", act.mClassTerms.get(1).week_day);
        // After the save the server holds two terms, and the second one has week_day "3".
        act.findViewById(R.id.rlv_save_layout).performClick();
        until(act::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        ClassInfo saved = ok((Observer<ClassInfo> o) -> ApiProvider.getInstance().getClassBaseInfo(o, excuteId));
        assertEquals(2, saved.term_list.size());
        assertEquals("3", saved.term_list.get(1).week_day);
    }

    @Test
    public void aTeacherCancelsACalledLessonByTheSwipeMenu() throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        String excuteId = calledClass(login, "跳棋");
        // Logs in as the class's teacher, using the SMS code that the test server issued to the
        // teacher's mobile.
        ServerCalls.logIn(mTeacher.mobile, ServerCalls.server().smsCodeFor(mTeacher.mobile));
        ClassDetailAct act = openDetail(excuteId);
        act.mViewPager.setCurrentItem(1);
        ClassCourseListFragment lessons = act.mClassCourseListFragment;
        until(() -> lessons.mAdapter != null && "1".equals(lessons.mRecordList.get(0).sign_nstatus));
        RecyclerView lessonList = lessons.mRefreshableRecyclerView.getRecyclerview();
        View called = row(lessonList, 1);
        // Aims at the vertical middle of the called row. A press at x 300 followed by a move to x
        // 100 is a 200-pixel leftward swipe, which opens the row's popup menu.
        float y = called.getTop() + called.getHeight() / 2f;
        lessonList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        lessonList.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        // Tapping the first item of that menu cancels the call; the record's sign_nstatus then
        // goes from "1" back to "0".
        until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> "0".equals(lessons.mRecordList.get(0).sign_nstatus));
    }
}
