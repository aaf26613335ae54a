/*
 * Works the bill screens end to end. Bills come only from sign-up uploads, so each test first
 * makes a campus with a course and a teacher's class, then signs students up before opening any
 * screen. Each next screen is started by hand from the intent the previous one recorded. Checks
 * read the activities' fields, such as mRecordList, mAdapter and mMonths, or visible texts through
 * shows. A sign-up costs 1000 unless a paid amount is given, as 21000.00 for 21 sign-ups shows, so
 * a partial payment leaves a difference that the detail, arrears and repayment screens must agree
 * on.
 */
package com.ixrovik.trainfans.ERP.Bill.Controller;

import static com.ixrovik.trainfans.Screens.addClass;
import static com.ixrovik.trainfans.Screens.addCourse;
import static com.ixrovik.trainfans.Screens.addTeacher;
import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.signUp;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The bill screens, with bills made by the campus's sign-up upload.
 */
@RunWith(RobolectricTestRunner.class)
public class BillScreensTest {

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    /**
     * Set by campusWithAClass, which every test calls first, and read by the sign-ups.
     */
    private LoginResponse mLogin;
    private String mSubjectId;
    private String mExcuteId;

    /**
     * Logs in a new campus, adds a course and a class taught by a new teacher, and keeps the
     * login, subject id and class id for signUp.
     */
    private void campusWithAClass() throws Exception {
        mLogin = logInAsNewCampus(newMobile());
        mSubjectId = addCourse("英语");
        mExcuteId = addClass(mSubjectId, "英语一班", addTeacher("冯老师"));
    }

    /** The month's bills, as the function list opens them. */
    private static BillHomeAct openMonth() throws InterruptedException {
        // The two titles are the extras the function list passes. The arrears title is handed on
        // to the arrears list, which shows it as its own title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillHomeAct.class)
                .putExtra("title", "全部账单").putExtra("arrearTitle", "欠费账单");
        BillHomeAct act = start(BillHomeAct.class, intent);
        // Waiting for mAdapter keeps the tests from reading the list before the screen has set it
        // up.
        until(() -> act.mAdapter != null);
        return act;
    }

    private static <T extends Activity> T openNext(Activity from, Class<T> type) {
        // Takes, and so consumes, the last intent that from recorded, checks that it targets type,
        // and starts that screen with it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The first bill of the first date of a month or arrears list (its date heads the list). */
    private static View firstBill(BillHomeAct act) throws InterruptedException {
        RecyclerView list = act.mRefreshableRecyclerView.getRecyclerview();
        // Position 0 is the date heading its group, so the first bill sits at 1. It is scrolled to
        // so its holder exists before it is read.
        list.scrollToPosition(1);
        until(() -> list.findViewHolderForAdapterPosition(1) != null);
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    private static EditText input(RecyclerView list, int position) throws InterruptedException {
        // Form rows are created only when shown, so the row is scrolled into view and waited for
        // before its field is taken.
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.etv_input);
    }

    @Test
    public void theMonthsBillsAreGroupedByDatePagedAndOpenTheirDetail() throws Exception {
        campusWithAClass();
        // Twenty-one sign-ups on one date fill two pages of 10 and one more, which is enough to
        // test paging into a single date group.
        for (int i = 1; i <= 21; i++) {
            signUp(mLogin, "学员" + i, mSubjectId, mExcuteId);
        }
        BillHomeAct act = openMonth();
        assertEquals("全部账单", text(act, R.id.tv_basetitle_cetener));
        // 1000 per sign-up times 21 gives 21000.00.
        assertEquals("21000.00", text(act, R.id.tv_attend_count));
        assertEquals("新报名 21 笔", text(act, R.id.tv_attend_title));
        assertEquals(1, act.mRecordList.size());
        // The first page holds one date group containing 10 of the 21 bills.
        assertEquals(10, act.mRecordList.get(0).apply_list.size());

        // the next pages' bills of the same date join the same group, page after page
        RecyclerView list = act.mRefreshableRecyclerView.getRecyclerview();
        // Each scroll to the end loads one more page, so the group grows from 10 to 20 to 21 and
        // no second group appears.
        Screens.scrollToTheEndUntil(act.mRefreshableRecyclerView, () -> act.mRecordList.get(0).apply_list.size() == 20);
        Screens.scrollToTheEndUntil(act.mRefreshableRecyclerView, () -> act.mRecordList.get(0).apply_list.size() == 21);
        assertEquals(1, act.mRecordList.size());
        assertEquals("全部加载完毕", ShadowToast.getTextOfLatestToast());
        // 22 rows: the date heading plus 21 bills.
        assertEquals(22, list.getAdapter().getItemCount());

        firstBill(act).performClick();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(BillDetailAct.class.getName(), detail.getComponent().getClassName());
        // The detail opens with the clicked bill's apply_id.
        assertEquals(act.mRecordList.get(0).apply_list.get(0).apply_id, detail.getStringExtra("applyId"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aBillsDetailShowsWhatIsOwedAndARepaymentClearsIt() throws Exception {
        campusWithAClass();
        // Paid 600 of the 1000, leaving 400 owed, as the detail and the repayment screen both
        // show.
        signUp(mLogin, "钱多多", mSubjectId, mExcuteId, "600");
        BillHomeAct month = openMonth();
        firstBill(month).performClick();
        BillDetailAct detail = openNext(month, BillDetailAct.class);
        until(() -> shows(detail, "学生姓名:钱多多"));
        assertTrue(shows(detail, "¥400.0"));
        assertTrue(shows(detail, "缴费金额：600.00"));

        detail.findViewById(R.id.rlv_conplete_repay_layout).performClick();
        RepayBillAct repay = openNext(detail, RepayBillAct.class);
        assertTrue(shows(repay, "¥400.0"));
        // Confirming pays the 400, and the repay screen closes with a success toast.
        repay.findViewById(R.id.rlv_conplete_repay_layout).performClick();
        until(repay::isFinishing);
        assertEquals("补缴成功", ShadowToast.getTextOfLatestToast());

        // the detail hears of it and shows the payment; nothing is owed any more
        until(() -> shows(detail, "缴费金额：400.00"));
        assertEquals(View.GONE, detail.findViewById(R.id.rlv_conplete_repay_layout).getVisibility());

        // a second repayment is refused with the server's reason
        RepayBillAct again = start(RepayBillAct.class, repay.getIntent());
        again.findViewById(R.id.rlv_conplete_repay_layout).performClick();
        until(() -> "该账单没有欠费".equals(ShadowToast.getTextOfLatestToast()));
        // A refused repayment leaves the screen open.
        assertTrue(!again.isFinishing());
    }

    @Test
    public void theArrearsListTheBillsStillOwedAndOneOpensToBeRepaid() throws Exception {
        campusWithAClass();
        // This bill pays 700 and owes 300, while the next is paid in full, so only the first
        // belongs in the arrears list.
        signUp(mLogin, "孙欠欠", mSubjectId, mExcuteId, "700");
        signUp(mLogin, "李付清", mSubjectId, mExcuteId);
        BillHomeAct month = openMonth();
        // The bottom bar opens the arrears list.
        month.findViewById(R.id.rlv_bottom_layout).performClick();
        ArrearBillAct arrears = openNext(month, ArrearBillAct.class);
        until(() -> arrears.mAdapter != null);
        assertEquals("欠费账单", text(arrears, R.id.tv_basetitle_cetener));
        assertEquals("300.00", text(arrears, R.id.tv_attend_count));
        assertEquals(1, arrears.mRecordList.get(0).apply_list.size());
        assertTrue(shows(arrears, "孙欠欠"));

        firstBill(arrears).performClick();
        BillDetailAct detail = openNext(arrears, BillDetailAct.class);
        until(() -> shows(detail, "学生姓名:孙欠欠"));
        // A bill that is still owed keeps its repay button visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rlv_conplete_repay_layout).getVisibility());
    }

    @Test
    public void aRenewalIsCheckedPaidAndShowsInTheMonthsFigures() throws Exception {
        campusWithAClass();
        signUp(mLogin, "周续续", mSubjectId, mExcuteId);
        BillHomeAct month = openMonth();
        String applyId = month.mRecordList.get(0).apply_list.get(0).apply_id;
        // No renewals yet, so the renewal figure starts at 0.00.
        assertEquals("0.00", text(month, R.id.tv_money_count));

        // as the renewal warnings and a renewal bill open it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RenewBillAct.class).putExtra("applyId", applyId);
        RenewBillAct renew = start(RenewBillAct.class, intent);
        until(() -> renew.mAdapter != null);
        RecyclerView form = renew.mRefreshableRecyclerView.getRecyclerview();
        // Confirming with empty fields is refused one field at a time, first the lesson count and
        // then the other fees.
        renew.mMakeSurePay.performClick();
        assertEquals("请输入购买课节数", ShadowToast.getTextOfLatestToast());
        // Row 5 is the number of lessons bought. Row 10 then shows the tuition worked out from it,
        // and row 11 takes the other fees.
        input(form, 5).setText("5");
        // the course's price changed since the sign-up and the renewal follows it: five lessons at 10
        EditText tuition = input(form, 10);
        until(() -> "50.0".equals(tuition.getText().toString()));
        renew.mMakeSurePay.performClick();
        assertEquals("请输入其他费用", ShadowToast.getTextOfLatestToast());
        input(form, 11).setText("0");
        renew.mMakeSurePay.performClick();
        until(renew::isFinishing);
        assertEquals("续费成功", ShadowToast.getTextOfLatestToast());

        // The month screen is still open, and the test waits for it to refresh to 50.00 and one
        // renewal.
        until(() -> "50.00".equals(text(month, R.id.tv_money_count)));
        assertEquals("续费 1 笔", text(month, R.id.tv_money_count_title));
    }

    @Test
    public void theHistoryListsMonthsByYearAndAMonthOpensItsBills() throws Exception {
        campusWithAClass();
        signUp(mLogin, "吴历历", mSubjectId, mExcuteId);
        BillHomeAct month = openMonth();
        // The right title button opens the history, passing billType "1".
        month.findViewById(R.id.iv_right_manager_bt).performClick();
        BillHistoryAct history = openNext(month, BillHistoryAct.class);
        assertEquals("1", history.getIntent().getStringExtra("billType"));
        // One sign-up gives a single month of bills, shown under its year with that month's 1000
        // total.
        until(() -> history.mMonths.size() == 1);
        assertTrue(shows(history, history.mYears.get(0)));
        assertTrue(shows(history, "¥1000.0"));

        RecyclerView list = history.mRefreshableRecyclerView.getRecyclerview();
        until(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Position 0 is the year heading, so the month row is at 1. Clicking it opens that month's
        // bills by month_code.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        BillHomeAct opened = openNext(history, BillHomeAct.class);
        assertEquals(history.mMonths.get(0).get(0).month_code, opened.monthCode);
        // the month, as its row shows it (the year once)
        assertEquals(history.mMonths.get(0).get(0).month_desc, text(opened, R.id.tv_basetitle_cetener));
        until(() -> opened.mAdapter != null);
        assertTrue(shows(opened, "吴历历"));
    }
}
