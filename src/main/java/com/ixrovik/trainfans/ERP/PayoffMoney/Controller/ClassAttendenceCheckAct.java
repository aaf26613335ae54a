/*
 * Shows the attendance detail for one member and month. initVariables reads the intent extras and
 * builds an AttendanceCheckFragment from them. initViews sets the title and inserts that fragment
 * into the left_fragment container. setBannerUI fills in the header summary, which stays hidden
 * until it is called.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Controller;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.R;

public class ClassAttendenceCheckAct extends BaseActivity {

    @Bind(R.id.rlv_header_tipview)
    LinearLayout mBanerTip;

    /**
     * These empty defaults are replaced in initVariables, and getStringExtra returns null for any
     * missing extra, so they can become null.
     */
    String mMemberId = "";
    String mMonthCode = "";
    String mExcuteId = "";
    String mExcuteName = "";

    @Bind(R.id.tv_attend_count)
    TextView mTermCnt;

    @Bind(R.id.tv_attend_title)
    TextView mTermDesc;

    @Bind(R.id.tv_money_count)
    TextView mRewardCnt;

    @Bind(R.id.tv_money_count_title)
    TextView mRewardDesc;
    FragmentManager manager;
    AttendanceCheckFragment attendanceCheckFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the bound fields
        // already exist for any hook the parent calls from onCreate.
        setContentView(R.layout.activity_teachermoney_count_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);  //创建的子类操作在super之前，在加载activity之前先进行数据等
    }

    @Override
    protected void initVariables() {
        mMemberId = getIntent().getStringExtra("member_id");
        mMonthCode = getIntent().getStringExtra("month_code");
        mExcuteId = getIntent().getStringExtra("excute_id");
        mExcuteName = getIntent().getStringExtra("excute_name");

        manager = getSupportFragmentManager();
        // The fragment is created here so that initViews can add it. The final argument is passed
        // through as given.
        attendanceCheckFragment = new AttendanceCheckFragment(mMonthCode, mMemberId, mExcuteId, "1");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        mCenterTitle.setText(mExcuteName);
        showBackButton();

        // If the container already holds a fragment, for example one restored by the fragment
        // manager, adding another would stack a duplicate.
        if (manager.findFragmentById(R.id.left_fragment) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(R.id.left_fragment, attendanceCheckFragment);
        // The commit runs synchronously, so the fragment is attached before initViews returns, and
        // it does not throw if the state has already been saved.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void loadData() {

    }

    /**
     * The banner becomes visible and shows counts such as sign_term "3" and total_term "8" as
     * "3/8", and sign_reward "120" as "¥120".
     */
    public void setBannerUI(String sign_term, String total_term, String sign_reward, String salary_desc, String term_desc) {
        mBanerTip.setVisibility(View.VISIBLE);
        mTermCnt.setText(sign_term + "/" + total_term);
        mTermDesc.setText(term_desc);
        mRewardCnt.setText("¥" + sign_reward);
        mRewardDesc.setText(salary_desc);
    }

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
    }

}
