/*
 * Shows one teacher's past months of attendance and pay, with one section per year and one row per
 * month. The teacher's id comes from the intent and goes with every request. There is no paging:
 * loadData always asks for page "1", and pull-to-refresh just reloads it. onNext swaps in the
 * whole TeacherSignYearList. MonthAdapter reads the outer mYearList on every call instead of
 * keeping a copy, so replacing the field and notifying is enough to redraw. Tapping a month opens
 * TeacherMoneyCountDetailAct for that teacher and month.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.PublicContentViewHolder;
import com.ixrovik.trainfans.Base.SectionHeaderHolder;
import com.ixrovik.trainfans.Base.SectionedRecyclerViewAdapter;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherMonthData;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherSignYearList;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import rx.Observer;

/**
 * 老师("member_id")以往各月的签到和课酬，按年分组；点选一个月打开那个月的 TeacherMoneyCountDetailAct。
 */
public class HistoryMoneyAct extends BaseActivity implements Observer<TeacherSignYearList> {
    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    /**
     * Starts as an empty response object so MonthAdapter has something to read before the first
     * reply; onNext replaces it whole.
     */
    TeacherSignYearList mYearList = new TeacherSignYearList();
    String mMemberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_erp_studentlist_home);
        ButterKnife.bind(this);
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // Forwarded unchanged to the request and to the detail screen; null if the extra is
        // missing.
        mMemberId = getIntent().getStringExtra("member_id");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("历史课酬");
        showBackButton();
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                loadData();
            }

            // Load-more does nothing, because all months arrive in one response.
            @Override
            public void loadMore() {
            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());
        mRefreshableRecyclerView.setAdapter(new MonthAdapter(this));
    }

    @Override
    protected void loadData() {
        ApiProvider.getInstance().requestHistoryRecordList(this, mMemberId, "1");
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

    @Override
    public void onNext(TeacherSignYearList teacherSignYearList) {
        mYearList = teacherSignYearList;
        // The adapter is fetched back from the list rather than kept in a field. Because it reads
        // mYearList directly, this notify shows the new object.
        mRefreshableRecyclerView.getRecyclerview().getAdapter().notifyDataSetChanged();
    }

    /**
     * Section i is year_list[i], and its rows are that year's month_list, so sections and rows
     * follow the response's nesting directly.
     */
    private class MonthAdapter extends SectionedRecyclerViewAdapter<SectionHeaderHolder, PublicContentViewHolder, RecyclerView.ViewHolder, RecyclerView.ViewHolder> {

        MonthAdapter(Context context) {
            // mInflater belongs to the base adapter and must be set here before header holders are
            // inflated.
            mInflater = LayoutInflater.from(context);
        }

        @Override
        protected int getSectionCount() {
            return mYearList.year_list.size();
        }

        @Override
        protected int getItemCountForSection(int section) {
            return mYearList.year_list.get(section).month_list.size();
        }

        /**
         * False for every section, so no year gets a footer row; the footer methods below return
         * null or do nothing.
         */
        @Override
        protected boolean hasFooterInSection(int section) {
            return false;
        }

        @Override
        protected int getResourceId() {
            return R.layout.viewholder_baseinfocell_layout;
        }

        @Override
        protected SectionHeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
            return new SectionHeaderHolder(mInflater.inflate(R.layout.viewholder_base_title_layout, parent, false));
        }

        @Override
        protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected PublicContentViewHolder onCreateItemViewHolder(View itemView) {
            return new PublicContentViewHolder(itemView);
        }

        @Override
        protected void onBindSectionHeaderViewHolder(SectionHeaderHolder holder, int section) {
            // The heading is year_code followed by 年.
            holder.titleView.setText(mYearList.year_list.get(section).year_code + "年");
            holder.dismissOweView();
        }

        @Override
        protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        }

        @Override
        protected void onBindItemViewHolder(PublicContentViewHolder holder, int section, int position) {
            TeacherMonthData month = mYearList.year_list.get(section).month_list.get(position);
            // Holders are reused across rows, so every optional part of the shared cell layout is
            // set explicitly: the setting row, arrow and content are shown, and the rest are
            // hidden.
            holder.mSettingLayout.setVisibility(View.VISIBLE);
            holder.mClassTermLayout.setVisibility(View.GONE);
            holder.colorLine.setVisibility(View.GONE);
            holder.switchButton.setVisibility(View.GONE);
            holder.inputText.setVisibility(View.GONE);
            holder.arrowImg.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.VISIBLE);
            holder.title.setText(month.month_desc);
            // Attended over total lessons, then pay: sign_term 8, total_term 10 and sign_reward
            // 400 give "8/10课节  ¥400".
            holder.content.setText(month.sign_term + "/" + month.total_term + "课节  ¥" + month.sign_reward);
            // The listener captures this row's month, so each row opens its own month even after
            // its holder is rebound with a new listener.
            holder.itemView.setOnClickListener(v -> {
                Intent aIntent = new Intent(HistoryMoneyAct.this, TeacherMoneyCountDetailAct.class);
                aIntent.putExtra("member_id", mMemberId);
                aIntent.putExtra("month_code", month.month_code);
                startActivity(aIntent);
            });
        }
    }
}
