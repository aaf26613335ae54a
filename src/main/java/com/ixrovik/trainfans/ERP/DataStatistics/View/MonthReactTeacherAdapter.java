/*
 * Shows one row per MonthReactTeacher in adapter_month_react_teacher_item with its own
 * ItemViewHolder. onBindContentViewHolder sets the name, a sex icon, the ¥ amount, the % share and
 * the mobile number. It attaches the item click only when a listener is set. The layout must
 * contain all five ids, because the holder's binder requires each one.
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
import com.ixrovik.trainfans.ERP.DataStatistics.Model.MonthReactTeacher;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class MonthReactTeacherAdapter extends BaseAdapter<MonthReactTeacher> {
    public MonthReactTeacherAdapter(Context context, ArrayList<MonthReactTeacher> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_month_react_teacher_item;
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
            // Reports only the bind-time position; the other arguments are null and 0.
            itemHolder.mView.setOnClickListener(v -> mItemClickListener.onItemClick(null, null, position, 0));
        }

        MonthReactTeacher record = mDatas.get(position);
        itemHolder.mClassName.setText(record.real_name);
        // Only the exact string "male" picks the man icon; "female", null or any other value gets
        // the woman icon.
        if ("male".equals(record.sex)) {
            itemHolder.mClassType.setBackgroundResource(R.drawable.icon_man_teacher);
        } else {
            itemHolder.mClassType.setBackgroundResource(R.drawable.icon_woman_teacher);
        }
        // For the sample, amount "99.00" and prop "0.63" show as ¥99.00 and 0.63%.
        itemHolder.receiveMoneyNo.setText("¥" + record.amount_data);
        itemHolder.moneyCnt.setText(record.prop_data+"%");
        itemHolder.mMobile.setText(record.mobile);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {


        View mView;
        @Bind(R.id.iv_teacher_sex)
        ImageView mClassType;

        @Bind(R.id.tv_student_name)
        TextView mClassName;
        @Bind(R.id.tv_student_mobile)
        TextView mMobile;
        @Bind(R.id.tv_receive_money_no)
        TextView receiveMoneyNo;
        @Bind(R.id.tv_percent)
        TextView moneyCnt;


        public ItemViewHolder(View itemView, Context mContext) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mView = itemView;

        }

    }
}
