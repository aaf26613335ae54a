/*
 * Drives the sign-up entry screens end to end under Robolectric against the server reached through
 * ServerCalls. Each test first builds server state through API calls: a new campus, a teacher, a
 * course, a class, and sometimes a saved sign-up. It then opens the home segment screen, follows
 * each started intent with openNext into the form and the pick lists, and fills form rows by their
 * adapter position. Results are checked in the home's edit and done lists and again through API
 * queries for students and bills. The After hook stops every started screen so that none carries
 * into the next test.
 */
package com.ixrovik.trainfans.UserCenter.InputNewData.Controller;

import static com.ixrovik.trainfans.Screens.addClass;
import static com.ixrovik.trainfans.Screens.addCourse;
import static com.ixrovik.trainfans.Screens.addTeacher;
import static com.ixrovik.trainfans.Screens.confirmPicker;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.logIn;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static com.ixrovik.trainfans.ServerCalls.ok;
import static com.ixrovik.trainfans.ServerCalls.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecordHomeList;
import com.ixrovik.trainfans.ERP.Class.Controller.ClassHomeListAct;
import com.ixrovik.trainfans.ERP.Courses.Controller.CourseHomeListAct;
import com.ixrovik.trainfans.ERP.StudentList.Model.StudentList;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModel;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import rx.Observer;

/**
 * Sign-up data entered by the campus and by a teacher, against the replacement ERP server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class InputDataScreensTest {

    @After
    public void stopScreens() {
        // Every screen a test starts is stopped here, so home screens and forms left open cannot
        // receive replies meant for the next test.
        Screens.stopAll();
    }

    /**
     * Reads the intent the from screen started last, checks its target class and starts that type
     * with the same intent, so any extras the app put in reach the new screen. If nothing was
     * started, next is null and the test fails on the assertion line.
     */
    static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /**
     * Scrolls first because a RecyclerView only has holders for positions it has laid out, then
     * polls until the holder exists. Positions are adapter positions fixed by the form's layout: 1
     * name, 2 mobile, 5 course, 6 class, 9 buy term, 12 fee, 14 paid date, so moving a form row
     * breaks these tests.
     */
    static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The text field of a form row is looked up by R.id.etv_input inside that row, so this gives
     * null for a row without one.
     */
    static EditText input(RecyclerView list, int position) throws InterruptedException {
        return row(list, position).findViewById(R.id.etv_input);
    }

    /**
     * Only the latest toast is read, which is why each save below is followed at once by its
     * check, before another toast can replace it.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static InputNewDataHomeSegmentAct openHome() {
        // The home screen is started directly with an application-context intent, not through
        // another screen.
        return start(InputNewDataHomeSegmentAct.class, new Intent(RuntimeEnvironment.getApplication(), InputNewDataHomeSegmentAct.class));
    }

    /** Picks the course (row 5) and the class (row 6) of a one-to-many course from their lists. */
    private static void pickCourseAndClass(InputDataAct act, RecyclerView form, Class<? extends Activity> courseList) throws Exception {
        // Row 5 opens the course list given by courseList, either the campus's CourseHomeListAct
        // or the teacher's TeacherCourseListAct.
        row(form, 5).performClick();
        Activity courses = openNext(act, courseList);
        // each pick is made while the list covers the form
        Screens.cover(act);
        // The list's position 1 is picked, and the form is uncovered only after the tap.
        row(Screens.list(courses), 1).performClick();
        Screens.uncover(act);
        // The class row is tapped only once the picked course has reached the form's model, so the
        // class list opens after the course pick has landed.
        until(() -> "钢琴".equals(act.mAdapter.mInputDataModel.subject_name));
        row(form, 6).performClick();
        ClassHomeListAct classes = openNext(act, ClassHomeListAct.class);
        Screens.cover(act);
        // The tap goes to cell_item_view inside the row, not to the row view itself.
        row(Screens.list(classes), 1).findViewById(R.id.cell_item_view).performClick();
        Screens.uncover(act);
        until(() -> "钢琴一班".equals(act.mAdapter.mInputDataModel.excute_name));
    }

    @Test
    public void theCampusEntersASignUpThatShowsInTheStudentsAndTheBills() throws Exception {
        logInAsNewCampus(newMobile());
        Teacher teacher = addTeacher("孔老师");
        String piano = addCourse("钢琴");
        addClass(piano, "钢琴一班", teacher);
        InputNewDataHomeSegmentAct home = openHome();
        home.findViewById(R.id.tv_basetitle_right).performClick();
        InputDataAct act = openNext(home, InputDataAct.class);
        RecyclerView form = act.mRecyclerview;
        View save = act.findViewById(R.id.rlv_save_layout);

        save.performClick();
        assertEquals("请输入学生姓名", toast());
        input(form, 1).setText("鲁同学");
        save.performClick();
        assertEquals("请输入学生手机号", toast());
        String mobile = newMobile();
        input(form, 2).setText(mobile);
        save.performClick();
        assertEquals("请选择课程", toast());
        pickCourseAndClass(act, form, CourseHomeListAct.class);
        save.performClick();
        assertEquals("请输入实收学费", toast());
        // Row 12 is the fee actually received. Until it is set, saving stops at the fee message
        // even though course and class are picked.
        input(form, 12).setText("800");
        save.performClick();
        assertEquals("请选择缴费日期", toast());
        row(form, 14).performClick();
        // The picker's preset value is accepted unchanged; the last assertion expects the paid
        // time to be today.
        confirmPicker();
        save.performClick();
        // The form finishes itself only on a successful save, so waiting for finishing also waits
        // for the server's reply.
        until(act::isFinishing);
        assertEquals("添加成功", toast());

        // entered: in the entered segment, among the students and in the bills
        home.findViewById(R.id.tv_basetitle_segment_right).performClick();
        until(() -> shows(home, "鲁同学"));
        // The student list is searched by the new mobile and must hold exactly one student, so a
        // sign-up saved twice would fail here.
        assertEquals(1, ok((Observer<StudentList> o) -> ApiProvider.getInstance().getStudentHomeList(o, "0", mobile, "1")).student_list.size());
        // The campus is new, so the first record of the first date group can only be this sign-up.
        BillRecordHomeList bills = ok((Observer<BillRecordHomeList> o) -> ApiProvider.getInstance().requestBillHomeList(o, "", "1"));
        assertEquals("鲁同学", bills.date_list.get(0).apply_list.get(0).real_name);
        assertTrue(bills.date_list.get(0).apply_list.get(0).paid_time.startsWith(com.infrastructure.utils.TimeUtil.getNowYMD())); // paid today
    }

    @Test
    public void aTeachersSignUpsAreSavedUploadedOrDeleted() throws Exception {
        pianoClassSignUp(newMobile());

        InputNewDataHomeSegmentAct home = openHome();
        for (String name : new String[]{"苗同学", "卫同学"}) {
            home.findViewById(R.id.tv_basetitle_right).performClick();
            InputDataAct act = openNext(home, InputDataAct.class);
            RecyclerView form = act.mRecyclerview;
            input(form, 1).setText(name);
            input(form, 2).setText(newMobile());
            // a teacher picks from the teacher's own courses
            pickCourseAndClass(act, form, TeacherCourseListAct.class);
            act.findViewById(R.id.rlv_save_layout).performClick();
            until(act::isFinishing);
            assertEquals("添加成功", toast());
        }
        // Both saves stay in the home's not-yet-uploaded list until the footer uploads them.
        until(() -> home.mEditList.size() == 2);

        // one deleted by the swipe menu
        RecyclerView list = home.mRefreshableRecyclerView.getRecyclerview();
        // Position 1 holds the first record, so position 2 is the second one.
        View second = row(list, 2);
        float y = second.getTop() + second.getHeight() / 2f;
        // A press at x 300 followed by a move to x 100 on the same height is a leftward swipe. It
        // opens the swipe menu as a popup whose first child is tapped to delete.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        until(() -> home.mEditList.size() == 1);

        // the other uploaded by the footer, and 已上传 tapped before the 未上传 reload's reply is let in:
        // each reply goes to the list it was asked for
        row(list, 2).performClick();
        // The main looper's tasks run one at a time and stop as soon as the upload toast shows.
        // Any later reply, such as the reload of the not-uploaded list, may still be queued when
        // the other segment is tapped. When the queue is empty the thread sleeps so replies from
        // other threads can be posted, up to Screens.WAIT_AT_MOST.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long end = System.nanoTime() + Screens.WAIT_AT_MOST.toNanos(); !"上传成功".equals(toast()) && System.nanoTime() < end; ) {
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
        }
        assertEquals("上传成功", toast());
        home.findViewById(R.id.tv_basetitle_segment_right).performClick();
        // The uploaded record must leave the edit list and appear once in the done list, even with
        // the earlier reload's reply arriving late.
        until(() -> home.mEditList.isEmpty() && home.mDoneList.size() == 1);
    }

    /**
     * A new campus whose teacher teaches its piano class; the teacher logs in. Gives a sign-up by
     * the teacher for the class, the student not yet filled in.
     */
    private static InputDataModel pianoClassSignUp(String campusMobile) throws Exception {
        // The campus logs in first, because adding the teacher, the course and the class needs its
        // login.
        logInAsNewCampus(campusMobile);
        Teacher teacher = addTeacher("曾老师");
        String piano = addCourse("钢琴");
        // requestAddCourse ties the course to the teacher's member id. The teacher's course list
        // used in the second test shows only courses tied this way.
        ok(o -> ApiProvider.getInstance().requestAddCourse(o, piano, teacher.member_id));
        InputDataModel input = new InputDataModel();
        input.excute_id = addClass(piano, "钢琴一班", teacher);
        // From here on every API call runs as the teacher, logged in with the SMS code the server
        // holds for the teacher's mobile.
        logIn(teacher.mobile, server().smsCodeFor(teacher.mobile));
        input.submit_member_id = teacher.member_id;
        input.subject_id = piano;
        input.lession_class = "2";
        input.excute_name = "钢琴一班";
        return input;
    }

    /**
     * The teacher of pianoClassSignUp saves a sign-up as the form does, not yet uploaded; gives the
     * teacher's member id.
     */
    private static String teacherSavesASignUp(String campusMobile, String name) throws Exception {
        // The form's required fields are filled as the form would send them, so the record can be
        // opened and shown later.
        InputDataModel input = pianoClassSignUp(campusMobile);
        input.student_name = name;
        input.mobile = newMobile();
        input.apply_begin_time = "2026-01-05";
        input.buy_term = "10";
        input.total_price_app = "1000";
        // An empty JSONArray goes with the upload request; per the helper's doc this leaves the
        // record saved but not yet uploaded.
        ok(o -> ApiProvider.getInstance().requestUploadNewData(o, input.submit_member_id, input, new JSONArray()));
        return input.submit_member_id;
    }

    /** Opens the first record of the home's list and waits for the form to show its class. */
    private static InputDataAct openRecord(InputNewDataHomeSegmentAct home) throws InterruptedException {
        // The list holds only the one saved record, and it sits at position 1.
        until(() -> home.mEditList.size() == 1);
        row(home.mRefreshableRecyclerView.getRecyclerview(), 1).findViewById(R.id.cell_item_view).performClick();
        InputDataAct act = openNext(home, InputDataAct.class);
        // Waiting for the class name means the record's values have been loaded into the form;
        // course and start date are then checked at once.
        until(() -> shows(act, "钢琴一班"));
        assertTrue(shows(act, "钢琴") && shows(act, "2026-01-05"));
        return act;
    }

    @Test
    public void aTeacherChangesASignUpNotYetUploadedAndItStaysOneRecord() throws Exception {
        teacherSavesASignUp(newMobile(), "苗小禾");
        InputNewDataHomeSegmentAct home = openHome();
        InputDataAct act = openRecord(home);
        // Row 9 holds the buy term, raised from 10 to 12.
        input(act.mRecyclerview, 9).setText("12");
        act.findViewById(R.id.rlv_save_layout).performClick();
        until(act::isFinishing);
        assertEquals("添加成功", toast());
        // The edit list must keep a single record carrying the new term, so the change replaced
        // the saved record and did not add one.
        until(() -> home.mEditList.size() == 1 && "12".equals(home.mEditList.get(0).buy_term));
        assertEquals("苗小禾", home.mEditList.get(0).student_name);
    }

    @Test
    public void theCampusEntersAnUploadedSignUpFromItsPendingList() throws Exception {
        String campusMobile = newMobile();
        String teacher = teacherSavesASignUp(campusMobile, "苗小禾");
        // The teacher uploads; the campus then logs back in to see the record among those it still
        // has to enter.
        ok(o -> ApiProvider.getInstance().uploadData(o, teacher));
        logIn(campusMobile, server().smsCodeFor(campusMobile));
        InputNewDataHomeSegmentAct home = openHome();
        InputDataAct act = openRecord(home);
        RecyclerView form = act.mRecyclerview;

        // the class can be picked again from the record's course
        row(form, 6).performClick();
        ClassHomeListAct classes = openNext(act, ClassHomeListAct.class);
        row(Screens.list(classes), 1).findViewById(R.id.cell_item_view).performClick();
        // The class list closes itself once a class is picked.
        until(classes::isFinishing);
        // The campus still has to enter the fee and paid date, which the teacher's record lacks.
        input(form, 12).setText("800");
        row(form, 14).performClick();
        confirmPicker();
        act.findViewById(R.id.rlv_save_layout).performClick();
        until(act::isFinishing);
        assertEquals("添加成功", toast());

        // it leaves 待录入, stands once in 已录入 and shows among the students and in the bills
        until(home.mEditList::isEmpty);
        home.findViewById(R.id.tv_basetitle_segment_right).performClick();
        until(() -> home.mDoneList.size() == 1 && "苗小禾".equals(home.mDoneList.get(0).student_name));
        // This time the student list is searched by name, since the test does not keep the
        // student's mobile.
        assertEquals(1, ok((Observer<StudentList> o) -> ApiProvider.getInstance().getStudentHomeList(o, "0", "苗小禾", "1")).student_list.size());
        BillRecordHomeList bills = ok((Observer<BillRecordHomeList> o) -> ApiProvider.getInstance().requestBillHomeList(o, "", "1"));
        assertEquals("苗小禾", bills.date_list.get(0).apply_list.get(0).real_name);
    }
}
