/*
 * Shows one teacher's make-up records page by page, for the month in "month_code" or for all
 * months when it is missing. An optional student-name search is applied. The page-1 reply also
 * fills the banner with the lesson count, pay and their labels. The search, its cancellation and
 * refresh all reset mPage to 1, and onError rolls back a failed page so it is retried.
 */
package com.ixrovik.trainfans.ERP.MakeupCourse.Controller;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseBlankHeaderView;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUp;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUpRecordHomeList;
import com.ixrovik.trainfans.ERP.MakeupCourse.View.MakeUpRecordAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;

import rx.Observer;

/**
 * 补课记录：老师("member_id")在 "month_code" 月(没有时为全部)给的补课，横幅是节数和课酬，可按学员姓名搜索。
 */
public class MakeupHistoryAct extends BaseActivity implements Observer<MakeUpRecordHomeList> {
    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    MakeUpRecordAdapter mAdapter;
    ArrayList<MakeUp> mMakeUpList = new ArrayList<>();
    String mMemberId;
    String mMonthCode;
    String mQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is shared with another list page, so its bottom bar is hidden in initViews.
        setContentView(R.layout.activity_erp_billhome_layout);
        ButterKnife.bind(this);
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // "member_id" is passed to the request as it is; there is no fallback when it is missing.
        mMemberId = getIntent().getStringExtra("member_id");
        mMonthCode = getIntent().getStringExtra("month_code");
        // A missing month becomes "", which is what the request sends to ask for records from
        // every month.
        if (mMonthCode == null) {
            mMonthCode = "";
        }
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("补课记录");
        showBackButton();
        // On this page the first right button opens the search box.
        mRightManagerBt.setImageResource(R.drawable.icon_search_bt);
        findViewById(R.id.rlv_bottom_layout).setVisibility(View.GONE);
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                mPage = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                mPage++;
                loadData();
            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());
        mAdapter = new MakeUpRecordAdapter(this, mMakeUpList);
        mAdapter.setHeaderView(new BaseBlankHeaderView(this).getView());
        // The adapter's load-more footer and the recycler's loadMore callback both advance mPage
        // and request the next page.
        mAdapter.setLoadMoreListener(() -> {
            mPage++;
            loadData();
        });
        mRefreshableRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // The argument order is page, month code, member id, then the search text; the text is ""
        // when no search is running.
        ApiProvider.getInstance().requestMakeupHistory(this, String.valueOf(mPage), mMonthCode, mMemberId, mQuery);
    }

    @Override
    public void onCompleted() {
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, this);
        // Only pages after the first are rolled back, so mPage never drops below 1.
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void onNext(MakeUpRecordHomeList makeUpRecordHomeList) {
        // The banner is set only from the page-1 reply. Later pages keep the count and pay of the
        // first reply.
        if (mPage == 1) {
            mMakeUpList.clear();
            ((TextView) findViewById(R.id.tv_attend_count)).setText(makeUpRecordHomeList.sign_term);
            ((TextView) findViewById(R.id.tv_attend_title)).setText(makeUpRecordHomeList.term_desc);
            ((TextView) findViewById(R.id.tv_money_count)).setText("¥" + makeUpRecordHomeList.sign_reward);
            ((TextView) findViewById(R.id.tv_money_count_title)).setText(makeUpRecordHomeList.salary_desc);
        }
        // The list also keeps records from rows the server sent for earlier pages; only page 1
        // clears it.
        mMakeUpList.addAll(makeUpRecordHomeList.sign_term_list);
        mAdapter.notifyDataSetChanged();
        // Any reply with fewer than 10 rows turns off load-more. A reply with exactly 10 rows
        // leaves it on, so one more request may return an empty page.
        mAdapter.canLoadMore(makeUpRecordHomeList.sign_term_list.size() >= 10);
    }

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
        showSearchView(true);
    }

    @Override
    protected void startSearch(String searchKey) {
        super.startSearch(searchKey);
        // The search starts again from page 1, so onNext clears the list and refreshes the banner
        // for the filtered result.
        mQuery = searchKey;
        mPage = 1;
        loadData();
    }

    @Override
    protected void cancleSearch() {
        super.cancleSearch();
        // Clearing the search reloads page 1 without a filter, which also resets the banner.
        mQuery = "";
        mPage = 1;
        loadData();
    }
}
