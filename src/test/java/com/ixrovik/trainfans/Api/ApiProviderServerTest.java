/*
 * Drives ApiProvider's request methods end to end against the ERP server that ServerCalls reaches,
 * under Robolectric, so the stored session key and dialogs behave as they do in the app. Each test
 * first registers and logs in a campus of its own with a fresh mobile number, so the records it
 * adds are the only ones that campus's lists can return. Data goes out through an add request and
 * comes back through the matching list and detail requests, with the list supplying the id the
 * detail call needs. The last test replays an outdated session key to show that an ended session
 * becomes a dialog rather than a delivered value.
 */
package com.ixrovik.trainfans.Api;

import static com.ixrovik.trainfans.ServerCalls.call;
import static com.ixrovik.trainfans.ServerCalls.logIn;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static com.ixrovik.trainfans.ServerCalls.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.ERP.Courses.Model.LessionList;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.ERP.StudentList.Model.StudentList;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherList;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.ServerCalls;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * ApiProvider's requests as the app makes them, answered by the replacement ERP server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiProviderServerTest {

    /**
     * Counter behind newMobile. It is static so numbers stay distinct across every test in this
     * class, and it only ever grows.
     */
    private static int sMobiles = 0;

    /**
     * The shared ApiProvider instance. Each request is made on it with the Observer that the
     * ServerCalls helpers pass in as o.
     */
    private final ApiProvider mApi = ApiProvider.getInstance();

    /**
     * Builds a mobile from a seven-digit prefix and the zero-padded counter, so the first call
     * gives 13900000001 and the third 13900000003. The counter is raised before formatting, so 0
     * is never used. Past 9999 the number grows to twelve digits. synchronized keeps two callers
     * from getting the same number.
     */
    private static synchronized String newMobile() {
        return "1390000" + String.format("%04d", ++sMobiles);
    }

    @Test
    public void aRegisteredCampusLogsInAndAWrongPasswordFails() throws Exception {
        String mobile = newMobile();
        LoginResponse login = logInAsNewCampus(mobile);
        // The campus's short name is expected to be the registered name with the mobile appended,
        // which ties the returned campus to this test's own registration.
        assertEquals("晨光培训" + mobile, login.campusList.get(0).campus_short_name);
        // Logging in through the helper must also leave the app's stored user state marked as
        // logged in, which later requests depend on.
        assertTrue(UserInfoMangager.isLogined(RuntimeEnvironment.getApplication()));

        // call is used rather than ok because a failed login is the expected outcome here, and its
        // reply is inspected instead of being required to succeed.
        ServerCalls.Reply<LoginResponse> reply = call(o -> mApi.requestLogin(o, mobile, "000000x"));
        LoginResponse wrong = reply.value;
        assertFalse(wrong.isSuccess());
        // RET_DESC carries the server's reason text for the failure.
        assertEquals("密码错误", wrong.RET_DESC);
    }

    @Test
    public void anAddedTeacherComesBackInTheListAndDetails() throws Exception {
        logInAsNewCampus(newMobile());
        Teacher teacher = new Teacher();
        teacher.real_name = "李老师";
        teacher.sex = "female";
        teacher.mobile = newMobile();
        // The commission flag and value are set so that divide_prop_data can be read back from the
        // details, showing it round-trips.
        teacher.skill_subject_code = "1";
        teacher.divide_prop_flag = "1";
        teacher.divide_prop_data = "20";
        ok(o -> mApi.requestAddNewTeacher(o, teacher));

        // Filtered by the surname. The fresh campus holds only this teacher, so exactly one row
        // must come back.
        TeacherList list = ok(o -> mApi.requestTeacherHomeList(o, "李", "1", ""));
        assertEquals(1, list.teacher_list.size());
        Teacher listed = list.teacher_list.get(0);
        assertEquals("李老师", listed.real_name);
        // The details are fetched by the relation_id the list returned, not by anything the add
        // request gave back, so the list and detail ids must agree.
        Teacher detail = ok(o -> mApi.requestTeacherInfo(o, listed.relation_id));
        assertEquals(teacher.mobile, detail.mobile);
        assertEquals("20", detail.divide_prop_data);
    }

    @Test
    public void anAddedClassAndStudentComeBackInTheirListsAndDetails() throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        TeacherLession course = new TeacherLession();
        course.subject_name = "少儿美术";
        course.lession_class = "2";
        course.term_duration = "45";
        course.charge_batch_flag = "1";
        course.charge_term_flag = "0";
        course.amount_batch = "100";
        course.total_term = 10;
        // A course must exist before a class. The class refers to it by subject_id, which the add
        // request does not return, so the id is read from the course list's first entry.
        ok(o -> mApi.requestAddNewCourse(o, course));
        // The observer's type is spelled out because the result is used straight away, with no
        // assigned variable to fix its type.
        String subjectId = ok((rx.Observer<LessionList> o) -> mApi.requestLessionHomeList(o, "", "1", "", ""))
                .subject_list.get(0).subject_id;

        ClassInfo cls = new ClassInfo();
        cls.subject_id = subjectId;
        cls.excute_name = "美术一班";
        cls.excute_charge_type = "1";
        cls.divide_type = "1";
        cls.begin_time = "2026-01-05";
        // A single weekly term row holding a week_day and a start time. The second, empty array
        // leaves the request's other list with nothing in it.
        JSONArray terms = new JSONArray().put(new JSONObject().put("week_day", "1").put("term_begin_time", "09:00"));
        ok(o -> mApi.requestAddNewClass(o, cls, terms, new JSONArray()));
        ClassInfo listed = ok((rx.Observer<com.ixrovik.trainfans.ERP.Class.Model.ClassList> o) ->
                mApi.getClassHomeList(o, "美术", "1", "", "", "", "")).excute_list.get(0);
        // The detail is fetched by the excute_id the class list returned. Getting the course's
        // name back as subject_name shows the class was linked to that course.
        ClassInfo detail = ok(o -> mApi.getClassBaseInfo(o, listed.excute_id));
        assertEquals("美术一班", detail.excute_name);
        assertEquals("少儿美术", detail.subject_name);

        // A sign-up uploaded by the campus for this course and class, with the full price paid.
        InputDataModel input = new InputDataModel();
        input.student_name = "张小明";
        input.mobile = newMobile();
        input.subject_id = subjectId;
        input.excute_id = listed.excute_id;
        input.lession_class = "2";
        input.apply_begin_time = "2026-01-05";
        input.buy_term = "10";
        input.total_price_app = "1000";
        input.total_price_paid = "1000";
        input.paid_time = "2026-01-05 10:00";
        // This campus's login_member_id is passed as the uploader, and the empty array sends no
        // extra entries.
        ok(o -> mApi.requestUploadNewDataByCampus(o, login.login_member_id, input, new JSONArray()));
        // The student list is filtered by the surname. The one student signed up must be its only
        // row, and that row's member_id opens the details.
        StudentList students = ok(o -> mApi.getStudentHomeList(o, "0", "张", "1"));
        assertEquals(1, students.student_list.size());
        Student student = ok(o -> mApi.getStudentInfo(o, students.student_list.get(0).member_id));
        assertEquals(input.mobile, student.mobile);
    }

    @Test
    public void anEndedSessionOpensTheLoggedOutDialogInsteadOfOnNext() throws Exception {
        String mobile = newMobile();
        // The campus is registered and then logged in twice. The second log-in ends the first
        // session, and writing the first key back makes the next request use a key the server no
        // longer accepts.
        String password = ServerCalls.registerCampus(mobile);
        logIn(mobile, password);
        String oldKey = UserInfoMangager.getAppSessionKey(RuntimeEnvironment.getApplication());
        logIn(mobile, password);
        UserInfoMangager.saveAppSessionKey(RuntimeEnvironment.getApplication(), oldKey);
        // An activity is set up so a screen is in front when the request's logged-out handling
        // shows its dialog.
        Robolectric.buildActivity(Activity.class).setup();

        ServerCalls.Reply<StudentList> reply = call(o -> mApi.getStudentHomeList(o, "0", "", "1"));

        // The observer completes without ever receiving a value, because the ended session is
        // turned into the dialog and onNext is never reached.
        assertTrue(reply.completed);
        assertNull(reply.value);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录已失效，请重新登录", ((ShadowAlertDialog) Shadow.extract(dialog)).getMessage().toString());
    }
}
