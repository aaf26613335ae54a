/*
 * Shows a list of ClassInfo records as rows, each with a class-type icon, a name, a reward
 * description and a yuan-prefixed amount. BaseAdapter takes the row layout from getResourceId and
 * wraps each inflated row in an ItemViewHolder through onCreateItemHolderViewHolder. It then calls
 * onBindContentViewHolder to fill that holder from mDatas at the given position.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseAdapter;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

/**
 * 老师执行对账
 */

public class TeacherExcuteAdapter extends BaseAdapter<ClassInfo> {

    public TeacherExcuteAdapter(Context context, ArrayList<ClassInfo> data) {
        super(context, data);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_teacher_excute_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View resourceView) {
        return new ItemViewHolder(resourceView,mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        if (mItemClickListener != null) {
            // The click reports only the position captured at bind time. A listener set after a
            // row is bound reaches that row only on its next bind.
            viewHolder.mView.setOnClickListener((View v)-> mItemClickListener.onItemClick(null,null,position,0));
        }
        ClassInfo classInfo = mDatas.get(position);

        viewHolder.mClassName.setText(classInfo.excute_name);
        // Putting the constant first keeps a null charge type from throwing. Only "1" gets the
        // class icon; null or any other value gets the team icon.
        if ("1".equals(classInfo.excute_charge_type)){
            viewHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_class);
        }else {
            viewHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_team);
        }
        viewHolder.receiveMoneyNo.setText(classInfo.reward_desc);//领财数
        // A sign_reward of 200 shows as "¥200". String concatenation turns a null value into
        // "¥null".
        viewHolder.moneyCnt.setText("¥"+classInfo.sign_reward);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        View mView;

        @Bind(R.id.iv_class_type)
        ImageView mClassType;
        @Bind(R.id.tv_class_name)
        TextView mClassName;
        @Bind(R.id.tv_receive_money_no)
        TextView receiveMoneyNo;
        @Bind(R.id.tv_moneyCnt)
        TextView moneyCnt;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            // The four @Bind fields are set here, through
            // TeacherExcuteAdapter$ItemViewHolder$$ViewBinder, before mView is kept.
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }

    }
}
