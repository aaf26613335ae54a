/*
 * Exercises the student list, the student detail screen and its bought-classes page under
 * Robolectric, with students created through signUp on a fresh campus. row scrolls a position into
 * view and waits for its holder, and openList starts the list and waits for its adapter. The
 * assertions read activity and fragment fields and toasts. A saved edit is then checked by
 * fetching the student from the server.
 */
package com.ixrovik.trainfans.ERP.StudentList.Controller;

import static com.ixrovik.trainfans.Screens.addClass;
import static com.ixrovik.trainfans.Screens.addCourse;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.signUp;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static com.ixrovik.trainfans.ServerCalls.ok;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.Observer;

/**
 * The student screens, with students signed up through the campus's sign-up upload.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentScreensTest {

    /**
     * Stops every started screen after each test.
     */
    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    /**
     * Rows are bound only while on screen, so the list is scrolled to the position and the holder
     * awaited before its item view is returned.
     */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The list loads after it starts, so this waits for mAdapter before handing the activity back.
     */
    private static StudentListAct openList() throws InterruptedException {
        StudentListAct act = start(StudentListAct.class, new Intent(RuntimeEnvironment.getApplication(), StudentListAct.class));
        until(() -> act.mAdapter != null);
        return act;
    }

    @Test
    public void theStudentListPagesSearchesAndOpensAStudent() throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        String subjectId = addCourse("舞蹈");
        String excuteId = addClass(subjectId, "舞蹈一班");
        // Eleven students named 学员01 to 学员11 give a first page of 10 and a second page of 1.
        for (int i = 1; i <= 11; i++) {
            signUp(login, "学员" + (i < 10 ? "0" : "") + i, subjectId, excuteId);
        }
        StudentListAct act = openList();
        until(() -> shows(act, "学员01"));
        assertEquals(10, act.mAllStudentList.size());
        RecyclerView list = act.mRefreshableRecyclerView.getRecyclerview();
        // Reaching the last adapter position loads the second page, bringing the count to 11.
        row(list, list.getAdapter().getItemCount() - 1);
        until(() -> act.mAllStudentList.size() == 11);

        // Searching narrows the list to the single match, which then sits at position 1.
        act.findViewById(R.id.iv_right_manager_bt).performClick();
        EditText search = act.findViewById(R.id.et_basetitle_search);
        search.setText("学员11");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> act.mAllStudentList.size() == 1);
        row(list, 1).performClick();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(StudentDetailInfoAct.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the student's name under "studentMemeberName".
        assertEquals("学员11", detail.getStringExtra("studentMemeberName"));

        act.findViewById(R.id.tv_basetitle_search_cancel).performClick();
        // After the search is cancelled, all 11 students are back, checked at once without
        // waiting.
        assertEquals(11, act.mAllStudentList.size());
    }

    @Test
    public void theStudentDetailSavesTheBaseInfoAndListsTheBoughtClasses() throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        String subjectId = addCourse("口才");
        signUp(login, "钱小红", subjectId, addClass(subjectId, "口才一班"));
        StudentListAct list = openList();
        row(list.mRefreshableRecyclerView.getRecyclerview(), 1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        StudentDetailInfoAct act = start(StudentDetailInfoAct.class, intent);
        assertEquals("钱小红", ((TextView) act.findViewById(R.id.tv_basetitle_cetener)).getText().toString());
        StudentBaseInfoFragment info = act.mStudentBaseInfoFragment;
        until(() -> info.mAdapter != null);
        RecyclerView form = info.mRefreshableRecyclerView.getRecyclerview();
        EditText name = row(form, 1).findViewById(R.id.etv_input);
        EditText mobile = row(form, 2).findViewById(R.id.etv_input);
        assertEquals("钱小红", name.getText().toString());
        TextView save = act.findViewById(R.id.tv_basetitle_right);
        // The save action stays hidden until a field is changed.
        assertEquals(View.GONE, save.getVisibility());

        // A seven-digit mobile is refused with a toast. A fresh number from newMobile is then
        // accepted, and save is hidden again.
        mobile.setText("1380000");
        assertEquals("保存", save.getText().toString());
        save.performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        String newMobile = newMobile();
        mobile.setText(newMobile);
        save.performClick();
        until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, save.getVisibility());
        // The member id from the detail intent is used to fetch the stored student and confirm the
        // new mobile was saved.
        String memberId = intent.getStringExtra("studentMemeberId");
        assertEquals(newMobile, ok((Observer<Student> o) -> ApiProvider.getInstance().getStudentInfo(o, memberId)).mobile);

        ((android.support.v4.view.ViewPager) act.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        // The second page lists the bought course and the total paid, ¥1000.00.
        until(() -> shows(act, "口才"));
        assertEquals("¥1000.00", ((TextView) act.findViewById(R.id.tv_moneyCnt)).getText().toString());
    }

    @Test
    public void elevenSignUpsOfAStudentAreEachListedOnceOverTwoPages() throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        String subjectId = addCourse("书法");
        String excuteId = addClass(subjectId, "书法一班");
        String mobile = newMobile();
        // The same name and mobile are signed up eleven times. The list's row 1 then opens a
        // detail with eleven bought records.
        for (int i = 0; i < 11; i++) {
            signUp(login, "孙小明", mobile, subjectId, excuteId, "1000");
        }
        StudentListAct list = openList();
        row(list.mRefreshableRecyclerView.getRecyclerview(), 1).performClick();
        StudentDetailInfoAct act = start(StudentDetailInfoAct.class, shadowOf(list).getNextStartedActivity());
        ((android.support.v4.view.ViewPager) act.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        ClassLessionListFragment bought = (ClassLessionListFragment) act.getSupportFragmentManager().getFragments().get(1);
        until(() -> bought.mAdapter != null);
        // The list is scrolled to the end until 11 records are loaded, then settled so any further
        // page load runs. An exact 11 shows that each sign-up is listed once.
        Screens.scrollToTheEndUntil(bought.mRefreshableRecyclerView, () -> bought.mRecordList.size() >= 11);
        Screens.settle();
        assertEquals(11, bought.mRecordList.size());
    }
}
