/*
 * Lists MonthReactSubject rows with the same layout and holder type as MonthIncomAdapter.
 * onCreateItemHolderViewHolder builds a MonthIncomAdapter.ItemViewHolder, and
 * onBindContentViewHolder casts back to that type. It then fills in the subject name, class-type
 * icon, ¥ amount and % share. The cast only holds while these two methods name the same holder
 * class.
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
import com.ixrovik.trainfans.ERP.DataStatistics.Model.MonthReactSubject;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class MonthReactSubjectAdapter extends BaseAdapter<MonthReactSubject> {
    public MonthReactSubjectAdapter(Context context, ArrayList<MonthReactSubject> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_month_income_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        // Returns the income holder rather than the nested one; the cast in
        // onBindContentViewHolder depends on this exact type.
        return new MonthIncomAdapter.ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MonthIncomAdapter.ItemViewHolder itemHolder = (MonthIncomAdapter.ItemViewHolder) holder;

        // 设置子段 每一项的点击事件
        if (mItemClickListener != null) {
            itemHolder.mView.setOnClickListener(v -> {
                // Reports only the bind-time position, with null parent and view and id 0.
                mItemClickListener.onItemClick(null, null, position, 0);
            });
        }

        MonthReactSubject record = mDatas.get(position);
        itemHolder.mClassName.setText(record.subject_name);
        // Null or any value other than "1" falls through to the onemore icon; the sample's "0"
        // gives onemore.
        if ("1".equals(record.lession_class)) {
            itemHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_oneone);
        } else {
            itemHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_onemore);
        }
        // amount_data may already carry a prefix, so the sample "≈1608.00" renders as ¥≈1608.00,
        // and prop "10.34" renders as 10.34%.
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
