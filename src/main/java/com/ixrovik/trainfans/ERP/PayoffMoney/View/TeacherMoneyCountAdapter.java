/*
 * Lists TeacherMoney records as rows showing a sex icon, name, main subject, signed and total
 * terms, and a yuan-prefixed amount. Every row except the last has a divider under it. It plugs
 * into BaseAdapter the same way as the class adapter: a layout id, then holder creation, then
 * per-position binding from mDatas.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrovik.trainfans.Base.BaseAdapter;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherMoney;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

/**
 * 老师财务总结
 */

public class TeacherMoneyCountAdapter extends BaseAdapter<TeacherMoney> {

    public TeacherMoneyCountAdapter(Context context, ArrayList<TeacherMoney> data) {
        super(context, data);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_teacher_moneycoumt_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View resourceView) {
        return new TeacherMoneyCountViewHolder(resourceView);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TeacherMoneyCountViewHolder viewHolder = (TeacherMoneyCountViewHolder) holder;
        if (mItemClickListener != null) {
            viewHolder.mView.setOnClickListener((View v)-> mItemClickListener.onItemClick(null,null,position,0));
        }
        TeacherMoney teacherMoney = mDatas.get(position);
        // Both branches are needed because holders are reused. With 3 items, only position 2 hides
        // the divider, and a holder that showed position 2 must show the divider again when it is
        // rebound elsewhere.
        if (position == mDatas.size()-1){
            viewHolder.line.setVisibility(View.GONE);
        }else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        // Only the exact string "male" picks the man icon; null or anything else gets the woman
        // icon.
        if ("male".equals(teacherMoney.sex)){
            viewHolder.teacherSex.setBackgroundResource(R.drawable.icon_man_teacher);
        }else {
            viewHolder.teacherSex.setBackgroundResource(R.drawable.icon_woman_teacher);
        }
        viewHolder.teacherName.setText(teacherMoney.real_name);
        viewHolder.teacherMainSubject.setText(teacherMoney.skill_subject_desc);
        // A sign_term of 3 and a total_term of 5 show as "3/5".
        viewHolder.termCnt.setText(teacherMoney.sign_term+"/"+teacherMoney.total_term);
        viewHolder.moneyCnt.setText("¥"+teacherMoney.sign_reward);
    }
}
