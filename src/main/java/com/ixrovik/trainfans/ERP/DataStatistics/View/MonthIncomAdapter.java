/*
 * Shows one row per MonthIncome using adapter_month_income_item. The overrides supply the row
 * layout, create an ItemViewHolder for each row, and fill it from mDatas by position. Each row
 * shows the subject name, a class-type icon, the amount with ¥ and the share with %.
 * MonthReactSubjectAdapter uses this same nested holder, so changes to its fields or ids affect
 * both lists.
 */
package com.ixrovik.trainfans.ERP.DataStatistics.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseAdapter;
import com.ixrovik.trainfans.ERP.DataStatistics.Model.MonthIncome;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class MonthIncomAdapter extends BaseAdapter<MonthIncome> {
    public MonthIncomAdapter(Context context, ArrayList<MonthIncome> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_month_income_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // 设置子段 每一项的点击事件
        if (mItemClickListener != null) {
            // The listener receives only the position captured at bind time; its parent, view and
            // id arguments are null, null and 0.
            itemHolder.mView.setOnClickListener(v -> {
                mItemClickListener.onItemClick(null, null, position, 0);
            });
        }

        MonthIncome record = mDatas.get(position);
        itemHolder.mClassName.setText(record.subject_name);
        // Putting the constant first makes a null lession_class count as not "1", so "0" and null
        // both get the onemore icon.
        if ("1".equals(record.lession_class)) {
            itemHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_oneone);
        } else {
            itemHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_onemore);
        }
        // Fields are joined as-is, so amount "3480" shows ¥3480 and prop "22.38" shows 22.38%.
        itemHolder.receiveMoneyNo.setText("¥" + record.amount_data);
        itemHolder.moneyCnt.setText(record.prop_data+"%");
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {


        View mView;
        //班级类型
        @Bind(R.id.iv_class_type)
        ImageView mClassType;
        //班级名称
        @Bind(R.id.tv_class_name)
        TextView mClassName;
        //收款
        @Bind(R.id.tv_receive_money_no)
        TextView receiveMoneyNo;
        //百分比份数
        @Bind(R.id.tv_percent)
        TextView moneyCnt;


        public ItemViewHolder(View itemView, Context mContext) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mView = itemView;

        }

    }
}
