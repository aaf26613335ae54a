/*
 * Adapts a list of date groups of bill records to a sectioned RecyclerView. Each BillRecordList
 * becomes one section, and its apply_list supplies that section's rows. The base adapter calls the
 * overridden count, create and bind methods to build headers, cells and an optional loading
 * footer. The list passed in is kept by reference, so the owner changes it and then calls
 * notifyDataSetChanged or canLoadMore to redraw.
 */
package com.ixrovik.trainfans.ERP.Bill.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Base.SectionHeaderHolder;
import com.ixrovik.trainfans.Base.SectionedRecyclerViewAdapter;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecordList;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

/**
 * 按日期分组的缴费记录：每组的标题是 date_desc，每条记录一行 BillCellViewHolder。点击记录时 id 为组
 * 下标，position 为组内下标；还有下一页时最后一组下面是“加载中...”。
 */
public class BillHomeAdapter extends SectionedRecyclerViewAdapter<SectionHeaderHolder, BillCellViewHolder, RecyclerView.ViewHolder, RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<BillRecordList> mDatas;
    private boolean mCanLoadMore;

    public BillHomeAdapter(Context context, ArrayList<BillRecordList> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    /**
     * Stores the paging flag and redraws everything, because the last section's footer appears or
     * disappears with it.
     */
    public void canLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return mDatas.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        return mDatas.get(section).apply_list.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Only the last section can have a footer. With no sections the index is -1 and no section
        // matches, so an empty list never shows one.
        return mCanLoadMore && section == mDatas.size() - 1;
    }

    @Override
    protected int getResourceId() {
        // Layout the base adapter inflates for each record row before handing the view to
        // onCreateItemViewHolder.
        return R.layout.viewholder_billrecord_cell_layout;
    }

    @Override
    protected SectionHeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new SectionHeaderHolder(mInflater.inflate(R.layout.viewholder_base_title_layout, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // The footer is built in code as a centred, full-width text row 44dp high, so it needs no
        // layout file and has nothing to bind.
        TextView loadMore = new TextView(mContext);
        loadMore.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dip2px(mContext, 44)));
        loadMore.setGravity(Gravity.CENTER);
        loadMore.setText("加载中...");
        return new RecyclerView.ViewHolder(loadMore) {
        };
    }

    @Override
    protected BillCellViewHolder onCreateItemViewHolder(View itemView) {
        return new BillCellViewHolder(itemView);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(SectionHeaderHolder holder, int section) {
        holder.titleView.setText(mDatas.get(section).date_desc);
        holder.dismissOweView();
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(BillCellViewHolder holder, int section, int position) {
        holder.setData(mContext, mDatas.get(section).apply_list.get(position), false);
        // The listener is replaced on every bind so that it carries the section and position of
        // the row's current data, not those of an earlier use of a recycled view.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(null, null, position, section);
            }
        });
    }
}
