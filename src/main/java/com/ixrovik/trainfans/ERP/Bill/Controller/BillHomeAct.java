/*
 * Shows the bill home screen: a banner of two amounts with their descriptions, a paged list of
 * bill records grouped by date, and a link to the arrears screen. The pull-to-refresh view's
 * refresh and load-more callbacks set mPage and call loadData, which asks ApiProvider for that
 * page and passes this activity in as the Observer; results return through onNext, onError and
 * onCompleted. onNext rebuilds mRecordList on page one, appends later pages, merges a date group
 * split across pages, and refreshes the adapter and the banner. A repayment-success bus event also
 * reloads page one.
 */
package com.ixrovik.trainfans.ERP.Bill.Controller;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.ui.supertoast.SuperToast;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecord;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecordHomeList;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecordList;
import com.ixrovik.trainfans.ERP.Bill.View.BillHomeAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class BillHomeAct extends BaseActivity implements Observer<BillRecordHomeList> {

    @Bind(R.id.tv_attend_count)
    TextView mTermCnt;
    @Bind(R.id.tv_attend_title)
    TextView mTermDesc;
    @Bind(R.id.tv_money_count)
    TextView mRewardCnt;
    @Bind(R.id.tv_money_count_title)
    TextView mRewardDesc;
    @Bind(R.id.container_layout)
    RelativeLayout mContainer;
    @Bind(R.id.rlv_bottom_layout)
    RelativeLayout mArrearsLayout;

    RefreshableRecyclerView mRefreshableRecyclerView;
    BillHomeAdapter mAdapter;
    BillRecordHomeList mAttendRecordHomeList;
    ArrayList<BillRecordList> mRecordList = new ArrayList<>();
    String monthCode;
    String arrearTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the @Bind fields are filled before super.onCreate runs, so they
        // already hold views when the base class's setup starts.
        setContentView(R.layout.activity_erp_billhome_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        monthCode = getIntent().getStringExtra("monthCode");
        // A missing extra becomes an empty string, so loadData sends an empty month code rather
        // than null.
        if (monthCode == null)
            monthCode = "";
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);

        showBackButton();
        mCenterTitle.setText(getIntent().getStringExtra("title"));
        arrearTitle = getIntent().getStringExtra("arrearTitle");

        mRightManagerBt.setImageResource(R.drawable.icon_nav_history);

        // The bounds must be set by hand, because setCompoundDrawables draws nothing for a
        // drawable without bounds.
        Drawable mMoneyDrawable = getResources().getDrawable(R.drawable.icon_money_count);
        mMoneyDrawable.setBounds(0, 0, mMoneyDrawable.getMinimumWidth(), mMoneyDrawable.getMinimumHeight());
        mTermDesc.setCompoundDrawables(mMoneyDrawable, null, null, null);

        mArrearsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent aIntent = new Intent(BillHomeAct.this, ArrearBillAct.class);
                aIntent.putExtra("month_code", monthCode);
                aIntent.putExtra("arrearTitle", arrearTitle);
                startActivity(aIntent);
            }
        });

        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                // Back to page one; onNext clears the list and takes new banner figures when mPage
                // is 1.
                mPage = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                mPage += 1;
                loadData();
            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());

        mRefreshableRecyclerView.autoRefresh();
    }

    @Override
    protected void loadData() {
        // The page number is sent as a string, and this activity is passed as the Observer that
        // receives the response.
        ApiProvider.getInstance().requestBillHomeList(this, monthCode, String.valueOf(mPage));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onCompleted() {
        // Stops the refresh indicator 50 ms after the stream completes, posted through the base
        // class's handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshableRecyclerView.setRefreshing(false);
            }
        }, 50);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        // Undoes the page step of a failed load-more so that the next attempt asks for the same
        // page: if page 3 fails, mPage goes back to 2 and the next loadMore requests 3 again. Page
        // 1 stays at 1.
        if (mPage > 1) {
            mPage -= 1;
        }
        RetrofitSingleton.disposeFailureInfo(e, this);
    }

    @Override
    public void onNext(BillRecordHomeList attendRecordHomeList) {
        if (mPage == 1) {
            mRecordList.clear();
        }
        // The banner takes the figures of each first page, so a refresh (after a repayment, say)
        // shows the new figures; later pages leave them.
        if (mPage == 1) {
            mAttendRecordHomeList = attendRecordHomeList;
        }
        int termCnt = attendRecordHomeList.getTermCnt();

        // A date group can be split across two pages: if the last group held has the same
        // date_desc as the first group of the new page, that group's records are appended to the
        // held group and the repeated group is dropped before the rest are added.
        if (!mRecordList.isEmpty() && !attendRecordHomeList.date_list.isEmpty()) {
            if (mRecordList.get(mRecordList.size() - 1).date_desc
                    .equals(attendRecordHomeList.date_list.get(0).date_desc)) {
                mRecordList.get(mRecordList.size() - 1).apply_list.addAll(attendRecordHomeList.date_list.get(0).apply_list);
                attendRecordHomeList.date_list.remove(0);
            }
        }
        mRecordList.addAll(attendRecordHomeList.date_list);

        setApapter();

        setBannerData();

        // A count below 10 from getTermCnt is taken as the last page: with 7, load-more is
        // switched off, and the all-loaded toast shows unless this was page one; with 10 or more,
        // load-more stays on.
        if (termCnt < 10) {
            mAdapter.canLoadMore(false);
            if (mPage > 1) {
                SuperToast.show("全部加载完毕", BillHomeAct.this);
            }
        } else {
            mAdapter.canLoadMore(true);
        }
    }

    private void setBannerData() {
        // Reads mAttendRecordHomeList, which onNext sets only from a page-one response.
        mTermCnt.setText(mAttendRecordHomeList.new_amount);
        mTermDesc.setText(mAttendRecordHomeList.new_desc);
        mRewardCnt.setText(mAttendRecordHomeList.renew_amount);
        mRewardDesc.setText(mAttendRecordHomeList.renew_desc);
    }

    private void setApapter() {
        if (mAdapter == null) {
            mAdapter = new BillHomeAdapter(this, mRecordList);

            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView adapterView, View itemView, int position, long id) {
                    // The click's id picks the date group in mRecordList and position picks the
                    // record within its apply_list; detail_type "1" opens the bill detail screen,
                    // any other value opens the renewal screen, each given the record's apply_id.
                    BillRecord billRecord = mRecordList.get((int) id).apply_list.get(position);
                    if ("1".equals(billRecord.detail_type)) {//新签
                        Intent aIntent = new Intent(BillHomeAct.this, BillDetailAct.class);
                        aIntent.putExtra("applyId", billRecord.apply_id);
                        startActivity(aIntent);
                    } else {//续签
                        Intent aIntent = new Intent(BillHomeAct.this, RenewBillAct.class);
                        aIntent.putExtra("applyId", billRecord.apply_id);
                        startActivity(aIntent);
                    }
                }
            });
            // The adapter is attached only once; later calls just notify it, since it was built on
            // mRecordList, which onNext changes in place.
            mRefreshableRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();

        Intent aIntent = new Intent(this, BillHistoryAct.class);
        aIntent.putExtra("billType", "1");
        startActivity(aIntent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts until onDestroy, so events also arrive while another screen is on top.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 订阅总线事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicStringEvent(PublicStringEvent event) {
        // A successful repayment resets to page one and reloads, so both the list and the banner
        // are rebuilt.
        if (event.eventTitle.equals("REPAY_MONEY_SUCCESS")) {
            mPage = 1;
            loadData();
        }
    }
}
