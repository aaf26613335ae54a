/*
 * Shows one month's pay summary and per-teacher list, with arrows that step the month back and
 * forth. initViews builds the page by hand inside mContainer: a white bar holding "<", the month
 * title and ">", then the refreshable list stretched over the remaining height. mMonth drives
 * everything: moveMonth shifts it, loadData writes its title and requests that month's code, and a
 * teacher tap passes the same code to TeacherMoneyCountDetailAct. Each response rewrites the
 * summary fields in the layout, replaces the teacher list, and shows or removes the make-up banner
 * as the list header.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.utils.AppUtil;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.ERP.MakeupCourse.View.MakeUpRecoredBannerView;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherMoney;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherMoneyList;
import com.ixrovik.trainfans.ERP.PayoffMoney.View.TeacherMoneyCountAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.Observer;

/**
 * 课酬管理：一个月里各老师的签到课节和课酬，横幅是合计，按月前后翻；有补课课酬时列表上方是补课记录入口。
 * 点选老师打开 TeacherMoneyCountDetailAct。
 */
public class PayoffMoneyCountAct extends BaseActivity implements Observer<TeacherMoneyList> {
    RelativeLayout mContainer;
    TextView mMonthTitle;
    RefreshableRecyclerView mRefreshableRecyclerView;
    TeacherMoneyCountAdapter mAdapter;
    MakeUpRecoredBannerView mMakeUpBanner;
    /**
     * Shared by reference with TeacherMoneyCountAdapter and refilled in place by onNext; tapped
     * positions index into it.
     */
    ArrayList<TeacherMoney> mTeacherList = new ArrayList<>();
    /**
     * Starts at the moment the screen opens and changes only through moveMonth.
     */
    Date mMonth = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_erp_billhome_layout);
        ButterKnife.bind(this);
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("课酬管理");
        showBackButton();
        // The layout's bottom bar is not used on this screen.
        findViewById(R.id.rlv_bottom_layout).setVisibility(View.GONE);

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        mContainer.addView(page, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout monthBar = new LinearLayout(this);
        monthBar.setGravity(Gravity.CENTER_VERTICAL);
        monthBar.setBackgroundColor(getResources().getColor(android.R.color.white));
        TextView preMonth = barText("<");
        preMonth.setOnClickListener(v -> moveMonth(-1));
        mMonthTitle = barText("");
        TextView nextMonth = barText(">");
        nextMonth.setOnClickListener(v -> moveMonth(1));
        // Each arrow is a fixed 48dp wide, and the title takes weight 1 with width 0, so it fills
        // whatever width the two arrows leave.
        monthBar.addView(preMonth, new LinearLayout.LayoutParams(AppUtil.dip2px(this, 48), AppUtil.dip2px(this, 44)));
        monthBar.addView(mMonthTitle, new LinearLayout.LayoutParams(0, AppUtil.dip2px(this, 44), 1));
        monthBar.addView(nextMonth, new LinearLayout.LayoutParams(AppUtil.dip2px(this, 48), AppUtil.dip2px(this, 44)));
        page.addView(monthBar);

        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                loadData();
            }

            @Override
            public void loadMore() {
            }
        });
        // Height 0 with weight 1 lets the list take all the height below the month bar.
        page.addView(mRefreshableRecyclerView.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Created once and reused; onNext decides whether it is attached as the header.
        mMakeUpBanner = new MakeUpRecoredBannerView(this);
        mAdapter = new TeacherMoneyCountAdapter(this, mTeacherList);
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            Intent aIntent = new Intent(this, TeacherMoneyCountDetailAct.class);
            aIntent.putExtra("member_id", mTeacherList.get(position).member_id);
            // Passes the month held in mMonth at tap time, which is also the month shown in the
            // title.
            aIntent.putExtra("month_code", TimeUtil.getNoLineYMCode(mMonth));
            startActivity(aIntent);
        });
        mRefreshableRecyclerView.setAdapter(mAdapter);
    }

    private TextView barText(String text) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.base_text_color));
        textView.setText(text);
        return textView;
    }

    /**
     * Calendar.add moves by whole months and clamps the day when needed; for example, the 31st
     * moved by -1 into a 30-day month lands on the 30th. The new month is loaded at once.
     */
    private void moveMonth(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mMonth);
        calendar.add(Calendar.MONTH, months);
        mMonth = calendar.getTime();
        loadData();
    }

    @Override
    protected void loadData() {
        // The title is updated before the request, so it changes even if the request then fails.
        mMonthTitle.setText(TimeUtil.getYM(mMonth));
        ApiProvider.getInstance().requestTeacherMoneyListList(this, TimeUtil.getNoLineYMCode(mMonth));
    }

    @Override
    public void onCompleted() {
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, this);
    }

    /**
     * Fills the four summary text views of the layout straight from the response, then the teacher
     * list.
     */
    @Override
    public void onNext(TeacherMoneyList teacherMoneyList) {
        ((TextView) findViewById(R.id.tv_attend_count)).setText(teacherMoneyList.sign_term + "/" + teacherMoneyList.total_term);
        ((TextView) findViewById(R.id.tv_attend_title)).setText(teacherMoneyList.term_desc);
        ((TextView) findViewById(R.id.tv_money_count)).setText("¥" + teacherMoneyList.sign_reward);
        ((TextView) findViewById(R.id.tv_money_count_title)).setText(teacherMoneyList.salary_desc);
        // Clearing and then refilling keeps the same list object the adapter holds.
        mTeacherList.clear();
        mTeacherList.addAll(teacherMoneyList.teacher_list);
        // 这个月有补课课酬时，列表上方是这个月的补课记录
        if (teacherMoneyList.canShowMakeUpCnt()) {
            mMakeUpBanner.setParamData("", teacherMoneyList.month_code);
            mMakeUpBanner.setTitle(teacherMoneyList.makeup_reward);
            mAdapter.setHeaderView(mMakeUpBanner.getView());
        } else {
            // Months without make-up pay remove the header, so a banner from an earlier month does
            // not stay on screen.
            mAdapter.setHeaderView(null);
        }
        mAdapter.notifyDataSetChanged();
    }
}
