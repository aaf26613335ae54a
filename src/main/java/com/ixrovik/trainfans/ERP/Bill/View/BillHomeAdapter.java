package com.ixrovik.trainfans.ERP.Bill.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrovik.trainfans.Base.BaseAdapter;
import com.ixrovik.trainfans.Base.SectionHeaderHolder;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecord;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecordList;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

/**
 * 按日期分组的缴费记录：每组一行，组标题是 date_desc，其下每条记录一个 BillCellViewHolder。
 * 点击记录时 id 为组下标，position 为组内下标。
 */
public class BillHomeAdapter extends BaseAdapter<BillRecordList> {

    public BillHomeAdapter(Context context, ArrayList<BillRecordList> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_billhomelist_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new SectionHeaderHolder(itemView);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int group) {
        SectionHeaderHolder holder = (SectionHeaderHolder) viewHolder;
        BillRecordList recordList = mDatas.get(group);
        holder.titleView.setText(recordList.date_desc);
        holder.dismissOweView();
        LinearLayout records = (LinearLayout) holder.itemView.findViewById(R.id.ll_bill_records);
        records.removeAllViews();
        for (int i = 0; i < recordList.apply_list.size(); i++) {
            BillRecord record = recordList.apply_list.get(i);
            View cell = mInflater.inflate(R.layout.viewholder_billrecord_cell_layout, records, false);
            new BillCellViewHolder(cell).setData(mContext, record, false);
            int position = i;
            cell.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(null, null, position, group);
                }
            });
            records.addView(cell);
        }
    }
}
