/*
 * Shows income for one month, chosen by stepping back and forward from the current month. The
 * month's total and the per-item income list come from requestMonthIncomeHomeList. Two fragments
 * show the tab contents, and a segment control toggles which container is visible. mMonth is the
 * one shared state: each month change reloads this page's data and pushes the same year-month code
 * into both fragments, so all three always show the same month.
 */
package com.ixrovik.trainfans.ERP.DataStatistics.Controller;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.ERP.DataStatistics.Model.MonthIncomSheet;
import com.ixrovik.trainfans.ERP.DataStatistics.Model.MonthIncome;
import com.ixrovik.trainfans.ERP.DataStatistics.Model.MonthIncomeHomeList;
import com.ixrovik.trainfans.ERP.DataStatistics.View.MonthIncomAdapter;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.Observer;

/**
 * 数据统计：按月前后翻，显示这个月的收益和各科目的收益；下面两个标签是收益分析（老师）和课时总额（老师/科目），
 * 换月时两个都换到同一个月。
 */
public class DataStatisticsAct extends BaseActivity implements Observer<MonthIncomeHomeList> {
    TextView mMonthTitle;
    TextView mMonthIncome;
    View mLeftFragment;
    View mRightFragment;
    MonthIncomAdapter mAdapter;
    ArrayList<MonthIncome> mIncomeList = new ArrayList<>();
    MonthReactIncomeFragment mIncomeFragment;
    MonthDeleteFragment mDeleteFragment;
    /**
     * Starts at the current date. Only moveMonth changes it, and only its year and month are used
     * in requests.
     */
    Date mMonth = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_datastatistics_layout);
        ButterKnife.bind(this);
        mMonthTitle = (TextView) findViewById(R.id.tv_month_title);
        mMonthIncome = (TextView) findViewById(R.id.tv_month_income);
        mLeftFragment = findViewById(R.id.left_fragment);
        mRightFragment = findViewById(R.id.right_fragment);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // Both fragments are created with the starting month's code. Later months reach them
        // through refeshMonthCode.
        mIncomeFragment = new MonthReactIncomeFragment(TimeUtil.getNoLineYMCode(mMonth));
        mDeleteFragment = new MonthDeleteFragment(TimeUtil.getNoLineYMCode(mMonth));
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        showSegmentControl("收益分析", "课时总额");
        showBackButton();
        findViewById(R.id.tv_pre_month).setOnClickListener(v -> moveMonth(-1));
        findViewById(R.id.tv_next_month).setOnClickListener(v -> moveMonth(1));

        RecyclerView incomeList = (RecyclerView) findViewById(R.id.rv_month_income);
        incomeList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MonthIncomAdapter(this, mIncomeList);
        incomeList.setAdapter(mAdapter);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.left_fragment, mIncomeFragment);
        transaction.add(R.id.right_fragment, mDeleteFragment);
        // commitNow attaches both fragments before initViews returns, so moveMonth can call them
        // right away.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void onSegmentLeftClick() {
        // The fragments are never removed. Switching tabs only hides one container and shows the
        // other, so each keeps its loaded data.
        mLeftFragment.setVisibility(View.VISIBLE);
        mRightFragment.setVisibility(View.GONE);
    }

    @Override
    protected void onSegmentRightClick() {
        mLeftFragment.setVisibility(View.GONE);
        mRightFragment.setVisibility(View.VISIBLE);
    }

    private void moveMonth(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mMonth);
        // Calendar.add rolls the year over when needed. For example, going back one month from
        // January of one year gives December of the year before.
        calendar.add(Calendar.MONTH, months);
        mMonth = calendar.getTime();
        loadData();
        // 两个标签的列表和折线图也换到这个月
        mIncomeFragment.refeshMonthCode(TimeUtil.getNoLineYMCode(mMonth));
        mDeleteFragment.refeshMonthCode(TimeUtil.getNoLineYMCode(mMonth));
    }

    @Override
    protected void loadData() {
        // The month title changes right away, before the request replies.
        mMonthTitle.setText(TimeUtil.getYM(mMonth));
        ApiProvider.getInstance().requestMonthIncomeHomeList(this, TimeUtil.getNoLineYMCode(mMonth));
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        RetrofitSingleton.disposeFailureInfo(e, this);
    }

    @Override
    public void onNext(MonthIncomeHomeList monthIncomeHomeList) {
        // sheet_list 是到这个月为止的几个月，select_flag 为 "Y" 的是这个月
        for (MonthIncomSheet sheet : monthIncomeHomeList.sheet_list) {
            // "Y".equals(...) also handles a null flag. If no sheet is flagged, the income text
            // keeps the last month's value.
            if ("Y".equals(sheet.select_flag)) {
                mMonthIncome.setText("月收益 ¥" + sheet.month_data);
            }
        }
        // Each reply replaces the whole list, because this request is not paged.
        mIncomeList.clear();
        mIncomeList.addAll(monthIncomeHomeList.income_list);
        mAdapter.notifyDataSetChanged();
    }
}
