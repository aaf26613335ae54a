/*
 * Walks through roll call on the screens under Robolectric, with the data prepared through the
 * API. The first test calls today's lesson of one class from RollCallHomeAct, adds a make-up
 * student through SelectStudentForRollCallAct and then edits the stored record. The second signs a
 * class whose bought lessons are used up, starting from the class list. The third opens the home
 * in helper mode for a picked teacher. openNext starts the screen a tap asked for, rowWith finds a
 * row by its text and swipeMenu uses a row's swipe menu. stopScreens closes every screen after
 * each test.
 */
package com.ixrovik.trainfans.ERP.RollCall.Controller;

import static com.ixrovik.trainfans.Screens.addClass;
import static com.ixrovik.trainfans.Screens.addCourse;
import static com.ixrovik.trainfans.Screens.addTeacher;
import static com.ixrovik.trainfans.Screens.classFromToday;
import static com.ixrovik.trainfans.Screens.firstLesson;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.rollCall;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.signUp;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.Screens.viewWithText;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static com.ixrovik.trainfans.ServerCalls.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.ERP.Class.Controller.ClassHomeListAct;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.ERP.Class.Controller.SelectStudentForRollCallAct;
import com.ixrovik.trainfans.ERP.Teacher.Controller.TeacherListAct;
import com.ixrovik.trainfans.ERP.RollCall.Model.RollCallDetailList;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import rx.Observer;

/**
 * Roll call from the roll-call home, and its record, against the replacement ERP server.
 */
@RunWith(RobolectricTestRunner.class)
public class RollCallScreensTest {

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    /**
     * Robolectric only records the start, so this checks that the screen opened by from is of the
     * given type and then starts it from the recorded intent.
     */
    static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** The row of the list that shows the text. */
    static View rowWith(RecyclerView list, String text) throws InterruptedException {
        // Waits for the text to appear, then climbs from the text view to the list's direct child,
        // which is the row itself.
        until(() -> viewWithText(list, text) != null);
        View row = viewWithText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * This is the same 200 px leftward drag at the row's middle as in the other screen tests, but
     * here the first item of the popup menu is clicked, whatever its text.
     */
    static void swipeMenu(RecyclerView list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
    }

    @Test
    public void todaysLessonIsCalledWithAMakeUpStudentAndItsRecordIsChanged() throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        Teacher teacher = addTeacher("冯老师");
        String subjectId = addCourse("美术");
        String first = classFromToday(subjectId, "美术一班", teacher);
        String second = classFromToday(subjectId, "美术二班", teacher);
        signUp(login, "甲同学", subjectId, first);
        signUp(login, "乙同学", subjectId, first);
        signUp(login, "丙同学", subjectId, second);
        signUp(login, "丁同学", subjectId, second);
        // 丙 and 丁 miss the second class's lesson, so they are to make it up
        String missed = firstLesson(second);
        // All three student lists are empty, so nobody is signed on that lesson. The time is
        // today's date followed by 09:00.
        ok(o -> ApiProvider.getInstance().requestDoRollCall("", "", missed, "45", login.login_member_id,
                LocalDate.now() + " 09:00", new JSONArray(), new JSONArray(), new JSONArray(), o));

        RollCallHomeAct home = start(RollCallHomeAct.class, new Intent(RuntimeEnvironment.getApplication(), RollCallHomeAct.class));
        until(() -> shows(home, "美术一班"));
        View lesson = viewWithText(home.getWindow().getDecorView(), "美术一班");
        // Climbs from the class name to the first ancestor that holds a roll-call button, so the
        // button clicked belongs to 美术一班's lesson and not to the other class's.
        while (lesson.findViewById(R.id.rlv_rollcall) == null) {
            lesson = (View) lesson.getParent();
        }
        lesson.findViewById(R.id.rlv_rollcall).performClick();
        DoRollCallAct call = openNext(home, DoRollCallAct.class);
        RecyclerView students = Screens.list(call);
        // everyone starts as present; 甲 is marked absent
        until(() -> call.isSelectedAll);
        rowWith(students, "甲同学").findViewById(R.id.rlv_student_info).performClick();

        // the make-up student from the picker
        ((View) viewWithText(students, "添加学员").getParent()).performClick();
        // The clickable add item is the parent of the text view. openNext checks and runs the
        // picker that it starts.
        SelectStudentForRollCallAct picker = openNext(call, SelectStudentForRollCallAct.class);
        // The picker's right segment is chosen before a student row is tapped. After that tap 丙同学
        // shows on the roll call as a make-up student.
        picker.findViewById(R.id.tv_basetitle_segment_right).performClick();
        rowWith(Screens.list(picker), "丙同学").performClick();
        // The make-up section sits after the class's students, so the list is scrolled to its end
        // before looking for it.
        students.scrollToPosition(students.getAdapter().getItemCount() - 1);
        until(() -> shows(call, "插班补课"));
        // 丁 picked as a second make-up student and taken off again: only that entry goes
        ((View) viewWithText(students, "添加学员").getParent()).performClick();
        SelectStudentForRollCallAct again = openNext(call, SelectStudentForRollCallAct.class);
        again.findViewById(R.id.tv_basetitle_segment_right).performClick();
        rowWith(Screens.list(again), "丁同学").performClick();
        // The second pick only counts once two make-up students are held. Deleting 丁同学's row must
        // then remove only that entry and leave 丙同学.
        until(() -> call.mNeedsMakeUpList.size() == 2);
        rowWith(students, "丁同学").findViewById(R.id.delete_icon).performClick();
        assertEquals(1, call.mNeedsMakeUpList.size());
        assertEquals("丙同学", call.mNeedsMakeUpList.get(0).real_name);

        call.findViewById(R.id.rlv_send_msg).performClick();
        // Submitting finishes the roll-call screen, and the toast is read only after that.
        until(call::isFinishing);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

        // the record: who came, and a mark changed by the swipe menu
        String courseId = call.getIntent().getStringExtra("courseId");
        // The record is opened for the lesson id the roll call itself was started with.
        RollCallDetailAct detail = start(RollCallDetailAct.class, new Intent(RuntimeEnvironment.getApplication(), RollCallDetailAct.class)
                .putExtra("courseId", courseId));
        RecyclerView record = Screens.list(detail);
        until(() -> shows(detail, "乙同学"));
        assertTrue(shows(detail, "丙同学"));
        // 甲同学, who was marked absent, shows as absent next to the present 乙同学 and the make-up 丙同学.
        assertTrue(shows(detail, "缺勤"));
        // The first menu item of 甲同学's row changes the mark. In the record then fetched from the
        // server, every student except 丙同学 must read as present, and 丙同学 is left unchecked.
        swipeMenu(record, rowWith(record, "甲同学"));
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        RollCallDetailList changed = ok((Observer<RollCallDetailList> o) -> ApiProvider.getInstance().getRollCallDetail(courseId, o));
        for (int i = 0; i < changed.sub_list.size(); i++) {
            if (!"丙同学".equals(changed.sub_list.get(i).s_real_name)) {
                assertEquals("出勤", changed.sub_list.get(i).sign_nstatus_desc);
            }
        }
    }

    @Test
    public void aClassWithNoLessonWaitingIsSignedFromTheClassListAndTheSignMakesTheLesson() throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        String subjectId = addCourse("围棋");
        String excuteId = addClass(subjectId, "围棋一班", addTeacher("褚老师"));
        signUp(login, "丁同学", subjectId, excuteId);
        // the ten lessons bought are all called
        for (int i = 0; i < 10; i++) {
            rollCall(excuteId);
        }

        RollCallHomeAct home = start(RollCallHomeAct.class, new Intent(RuntimeEnvironment.getApplication(), RollCallHomeAct.class));
        // The class list opened from the sign button starts a roll call for the tapped class
        // directly.
        home.findViewById(R.id.rlv_sign_class).performClick();
        ClassHomeListAct classes = openNext(home, ClassHomeListAct.class);
        rowWith(Screens.list(classes), "围棋一班").findViewById(R.id.cell_item_view).performClick();
        DoRollCallAct call = openNext(classes, DoRollCallAct.class);
        until(() -> shows(call, "丁同学") && call.isSelectedAll);
        call.findViewById(R.id.rlv_send_msg).performClick();
        until(call::isFinishing);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        ClassInfo cls = ok((Observer<ClassInfo> o) -> ApiProvider.getInstance().getClassBaseInfo(o, excuteId));
        // Signing made a new lesson: after ten called lessons, both the passed count and the total
        // count read 11.
        assertEquals("11", cls.pass_term);
        assertEquals("11", cls.total_term);
    }

    @Test
    public void aHelperSignsForATeacherPickedFromTheTeacherList() throws Exception {
        logInAsNewCampus(newMobile());
        Teacher teacher = addTeacher("韩老师");
        RollCallHomeAct home = start(RollCallHomeAct.class, new Intent(RuntimeEnvironment.getApplication(), RollCallHomeAct.class));
        home.findViewById(R.id.rlv_helper_sign).performClick();
        TeacherListAct teachers = openNext(home, TeacherListAct.class);
        // The teacher list is opened in helper mode with the flag "1".
        assertEquals("1", teachers.getIntent().getStringExtra("isForHelperSign"));
        rowWith(Screens.list(teachers), "韩老师").performClick();
        RollCallHomeAct helping = openNext(teachers, RollCallHomeAct.class);
        // Tapping the teacher opens a new roll-call home. It carries the teacher's member id and
        // hides its own helper button.
        assertEquals(teacher.member_id, helping.mHelperSignTeacherId);
        assertEquals(View.GONE, helping.findViewById(R.id.rlv_helper_sign).getVisibility());
    }
}
