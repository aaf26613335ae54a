/*
 * Fetches a year-grouped list of monthly bill totals for the "billType" extra and shows it through
 * an inner sectioned adapter, one section per year and one row per month. onNext flattens the
 * reply into the parallel mYears and mMonths lists, which the adapter reads directly, and then
 * notifies it. Tapping a month opens BillHomeAct for that month's code.
 */
package com.ixrovik.trainfans.ERP.Bill.Controller;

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
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.PublicContentViewHolder;
import com.ixrovik.trainfans.Base.SectionHeaderHolder;
import com.ixrovik.trainfans.Base.SectionedRecyclerViewAdapter;
import com.ixrovik.trainfans.ERP.Bill.Model.BillHistoryRecord;
import com.ixrovik.trainfans.ERP.Bill.Model.BillYearList;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;

import rx.Observer;

/**
 * 历史账单("billType")：按年分组的各月合计，点选一个月打开该月的 BillHomeAct。
 */
public class BillHistoryAct extends BaseActivity implements Observer<BillYearList> {
    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    String mBillType;

    // 每年一组，每月一项(服务器一条记录并排两个月)
    ArrayList<String> mYears = new ArrayList<>();
    /**
     * Index i of mYears is the title of section i and index i of mMonths holds its rows, so the
     * two lists are always cleared and filled together.
     */
    ArrayList<ArrayList<BillHistoryRecord>> mMonths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_erp_studentlist_home);
        ButterKnife.bind(this);
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mBillType = getIntent().getStringExtra("billType");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("历史账单");
        showBackButton();
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                loadData();
            }

            // The history comes in one reply, so there is no next page to load.
            @Override
            public void loadMore() {
            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());
        // The adapter is attached while empty and reads mYears and mMonths on every call, so
        // onNext only refills those lists and notifies.
        mRefreshableRecyclerView.setAdapter(new MonthAdapter(this));
    }

    @Override
    protected void loadData() {
        ApiProvider.getInstance().requestBillHistory(this, mBillType);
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
    public void onNext(BillYearList billYearList) {
        // Cleared first, so a pull-to-refresh replaces the old rows instead of adding to them.
        mYears.clear();
        mMonths.clear();
        for (BillMonthList year : billYearList.year_list) {
            ArrayList<BillHistoryRecord> months = new ArrayList<>();
            for (BillHistoryRecord record : year.bill_list) {
                months.add(record);
                // A record holds one or two months, and the second one, when month_code2 is
                // present, becomes its own row. For example, a year with three records, two of
                // which carry a second month, gives five rows. They stay in reply order, with each
                // second month right after its first.
                if (!TextUtil.isEmpty(record.month_code2)) {
                    // Only the code, label and total are copied, which are the fields a month row
                    // and its click use.
                    BillHistoryRecord second = new BillHistoryRecord();
                    second.month_code = record.month_code2;
                    second.month_desc = record.month_desc2;
                    second.total_amount = record.total_amount2;
                    months.add(second);
                }
            }
            mYears.add(year.year_desc);
            mMonths.add(months);
        }
        // Reaches the MonthAdapter set in initViews through the list view rather than through a
        // kept reference.
        mRefreshableRecyclerView.getRecyclerview().getAdapter().notifyDataSetChanged();
    }

    private class MonthAdapter extends SectionedRecyclerViewAdapter<SectionHeaderHolder, PublicContentViewHolder, RecyclerView.ViewHolder, RecyclerView.ViewHolder> {

        MonthAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        protected int getSectionCount() {
            // With no years this is 0, so getItemCount is 0 and no position is ever mapped.
            return mYears.size();
        }

        @Override
        protected int getItemCountForSection(int section) {
            return mMonths.get(section).size();
        }

        @Override
        protected boolean hasFooterInSection(int section) {
            // No section has a footer, so the footer factory below, which returns null, is never
            // called.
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
            holder.titleView.setText(mYears.get(section));
            // Year headers never show an owe amount; hiding it clears what a reused holder may
            // still show.
            holder.dismissOweView();
        }

        @Override
        protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        }

        @Override
        protected void onBindItemViewHolder(PublicContentViewHolder holder, int section, int position) {
            BillHistoryRecord month = mMonths.get(section).get(position);
            // The shared cell layout holds several row kinds; this bind shows only the setting
            // row, with a title, an amount and an arrow.
            holder.mSettingLayout.setVisibility(View.VISIBLE);
            holder.mClassTermLayout.setVisibility(View.GONE);
            holder.colorLine.setVisibility(View.GONE);
            holder.switchButton.setVisibility(View.GONE);
            holder.inputText.setVisibility(View.GONE);
            holder.arrowImg.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.VISIBLE);
            holder.title.setText(month.month_desc);
            // The total is shown as received, after a "¥" sign.
            holder.content.setText("¥" + month.total_amount);
            holder.itemView.setOnClickListener(v -> {
                // Opens BillHomeAct for this month: "monthCode" selects it, "title" labels it, and
                // "欠费账单" is passed as "arrearTitle".
                Intent aIntent = new Intent(BillHistoryAct.this, BillHomeAct.class);
                aIntent.putExtra("monthCode", month.month_code);
                aIntent.putExtra("title", month.month_desc);
                aIntent.putExtra("arrearTitle", "欠费账单");
                startActivity(aIntent);
            });
        }
    }
}
