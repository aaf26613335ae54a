/*
 * Shows one member's pay details for one month in two panes: a class list on the left and an
 * attendance check on the right, switched by a segment control. Member id and month code come from
 * the launching intent and are passed to both fragments when they are created. mCurrentIndex
 * records the visible pane and decides what the second nav button does (search versus class
 * filter) and which fragment refreshes on resume. setBannerUI fills the summary banner.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.ERP.PayoffMoney.View.TeacherClassFilterPW;
import com.ixrovik.trainfans.R;

public class TeacherMoneyCountDetailAct extends BaseActivity {

    @Bind(R.id.rlv_header_tipview)
    LinearLayout mBanerTip;

    @Bind(R.id.tv_attend_count)
    TextView mTermCnt;

    @Bind(R.id.tv_attend_title)
    TextView mTermDesc;

    @Bind(R.id.tv_money_count)
    TextView mRewardCnt;

    @Bind(R.id.tv_money_count_title)
    TextView mRewardDesc;

    @Bind(R.id.left_fragment)
    FrameLayout leftFrameLayout;

    @Bind(R.id.right_fragment)
    FrameLayout rightFrameLayout;

    /**
     * 0 means the left class-list pane is showing, 1 the right attendance pane.
     */
    int mCurrentIndex=0;

    String mMemberId="";
    String mMonthCode="";
    /**
     * Stays empty until a class is picked in the filter popup, then carries that choice to the
     * next popup.
     */
    String mExcuteId="";

    TeacherExcuteListFragment teacherExcuteListFragment;
    AttendanceCheckFragment attendanceCheckFragment;

    FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the bound fields are
        // already set while the base class sets up.
        setContentView(R.layout.activity_teachermoney_count_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // getStringExtra gives null when the extra is missing, replacing the empty-string default.
        mMemberId = getIntent().getStringExtra("member_id");
        mMonthCode = getIntent().getStringExtra("month_code");

        manager = getSupportFragmentManager();
        teacherExcuteListFragment = new TeacherExcuteListFragment(mMonthCode, mMemberId);
        attendanceCheckFragment = new AttendanceCheckFragment(mMonthCode, mMemberId);
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        showSegmentControl("班级","时间");
        mRightManagerBt.setImageResource(R.drawable.icon_nav_history);
        mRightSecondManagerBt.setImageResource(R.drawable.icon_search_bt);
        showBackButton();
        FragmentTransaction fragmentTransaction=manager.beginTransaction();
        fragmentTransaction.add(R.id.left_fragment,teacherExcuteListFragment);
        fragmentTransaction.add(R.id.right_fragment,attendanceCheckFragment);
        // Committing synchronously attaches both fragments right away, before the right container
        // is hidden below.
        fragmentTransaction.commitNowAllowingStateLoss();

        // Only the left pane starts visible, matching the initial mCurrentIndex of 0.
        rightFrameLayout.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
        Intent intent = new Intent(this, HistoryMoneyAct.class);
        intent.putExtra("member_id", mMemberId);
        startActivity(intent);
    }

    @Override
    protected void onSegmentLeftClick() {
        super.onSegmentLeftClick();
        mCurrentIndex=0;
        mRightSecondManagerBt.setImageResource(R.drawable.icon_search_bt);
        rightFrameLayout.setVisibility(View.GONE);
        leftFrameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSegmentRightClick() {
        super.onSegmentRightClick();
        mCurrentIndex=1;
        mRightSecondManagerBt.setImageResource(R.drawable.icon_condition);
        rightFrameLayout.setVisibility(View.VISIBLE);
        leftFrameLayout.setVisibility(View.GONE);
    }

    public void setBannerUI(String sign_term,String total_term,String sign_reward,String salary_desc,String term_desc){
        mBanerTip.setVisibility(View.VISIBLE);
        // Shows signed over total terms, e.g. "3" and "10" give "3/10".
        mTermCnt.setText(sign_term+"/"+total_term);
        mTermDesc.setText(term_desc);
        // Prefixes the reward with a yuan sign, e.g. "120" becomes "¥120".
        mRewardCnt.setText("¥"+sign_reward);
        mRewardDesc.setText(salary_desc);
    }
    TeacherClassFilterPW mTeacherClassFilterPW;
    @Override
    protected void onRightSecondManagerBtClick() {
        super.onRightSecondManagerBtClick();
        // On the class list this button opens the search bar; on the attendance pane it opens the
        // class filter popup.
        if (mCurrentIndex==0) {
            showSearchView(true);
            isSearchIng=true;
        }else {
            // A new popup is built on each click and is given the last chosen class id.
            mTeacherClassFilterPW=new TeacherClassFilterPW(dialog -> hideSoftKeyboard(),mExcuteId);
            mTeacherClassFilterPW.setSelecteExcuteCallBack(excuteId -> {
                hideSoftKeyboard();
                // Storing the id means the next popup receives this selection, and the attendance
                // fragment is told the same id.
                mExcuteId=excuteId;
                attendanceCheckFragment.setExcuteId(excuteId);
            });
            mTeacherClassFilterPW.show(getSupportFragmentManager(),"");
        }
    }

    boolean isSearchIng=false;

    @Override
    protected void startSearch(String searchKey) {
        super.startSearch(searchKey);
        // Search filters only the class-list fragment by class name.
        teacherExcuteListFragment.setQueryExcuteName(searchKey);
    }

    @Override
    protected void cancleSearch() {
        super.cancleSearch();
        isSearchIng=false;
        // An empty query clears the class-list filter.
        teacherExcuteListFragment.setQueryExcuteName("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the pane that is showing is refreshed when the activity comes back to the
        // foreground.
        if (mCurrentIndex==0){
            teacherExcuteListFragment.refresh();
        }else {
            attendanceCheckFragment.refresh();
        }
    }
}
