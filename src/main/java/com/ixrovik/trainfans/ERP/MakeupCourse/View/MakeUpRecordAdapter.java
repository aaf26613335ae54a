/*
 * Shows makeup record rows in a swipe-menu list, using the same row layout as the home adapter but
 * filling it differently. For each position it reads a MakeUp from mDatas, sets the sex icon and
 * name, then switches on pickup_nstatus between a pickup description and the class type plus class
 * name. Every row hides the duration text, shows the sign reward with a ¥ prefix and the start
 * time, and forwards clicks with its position.
 */
package com.ixrovik.trainfans.ERP.MakeupCourse.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUp;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class MakeUpRecordAdapter extends BaseSwipMenuAdapter<MakeUp> {

    public MakeUpRecordAdapter(Context pContext, ArrayList<MakeUp> pDatas) {
        super(pContext, pDatas);
    }

    @Override
    protected int getResourceId() {
        // Same layout as MakeUpHomeAdapter, so it must contain the sign-reward and pickup-status
        // views; the home holder never binds them.
        return R.layout.adapter_makeup_home_layout;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        if (mItemClickListener != null) {
            // The lambda captures the position at bind time; null and 0L fill the listener's other
            // arguments.
            itemHolder.mCellView.setOnClickListener(v -> mItemClickListener.onItemClick(null, null, position, 0L));
        }
        MakeUp m = mDatas.get(position);

        if ("male".equals(m.sex)) {
            itemHolder.mStudentSex.setBackgroundResource(R.drawable.icon_sex_man);
        } else {
            itemHolder.mStudentSex.setBackgroundResource(R.drawable.icon_sex_woman);
        }
        itemHolder.mStudentName.setText(m.real_name);

        // Rows with status "1" show the pickup description in place of class info and grey out the
        // name; any other value, including null, takes the class branch.
        if ("1".equals(m.pickup_nstatus)) {
            itemHolder.mPickUpDesc.setVisibility(View.VISIBLE);
            itemHolder.mClassType.setVisibility(View.GONE);
            itemHolder.mClassName.setVisibility(View.GONE);
            itemHolder.mStudentName.setTextColor(mContext.getResources().getColor(R.color.base_gray_al));
            itemHolder.mPickUpDesc.setText(m.pickup_desc);
        } else {
            // Both branches set every visibility and the name colour, because a recycled holder
            // still shows whatever the previous row left.
            itemHolder.mPickUpDesc.setVisibility(View.GONE);
            itemHolder.mClassType.setVisibility(View.VISIBLE);
            itemHolder.mClassName.setVisibility(View.VISIBLE);
            itemHolder.mStudentName.setTextColor(mContext.getResources().getColor(R.color.base_gray));
            if ("1".equals(m.excute_charge_type)) {
                itemHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_class);
            } else {
                itemHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_team);
            }
            itemHolder.mClassName.setText(m.excute_name);
        }

        // Duration is hidden and reward shown on every bind, whatever the pickup status.
        itemHolder.mCourseCnt.setVisibility(View.GONE);
        itemHolder.mSignReward.setVisibility(View.VISIBLE);
        // Concatenation turns a null sign_reward into the text ¥null; a value of 12.5 shows as
        // ¥12.5.
        itemHolder.mSignReward.setText("¥" + m.sign_reward);
        itemHolder.mTimeStamp.setText(m.term_begin_real_time);
    }

    // 创建ViewHolder
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.cell_item_view)
        RelativeLayout mCellView;

        @Bind(R.id.iv_student_sex)
        ImageView mStudentSex;

        @Bind(R.id.tv_student_name)
        TextView mStudentName;

        @Bind(R.id.iv_class_type)
        ImageView mClassType;

        @Bind(R.id.tv_class_name)
        TextView mClassName;

        @Bind(R.id.tv_course_Cnt)
        TextView mCourseCnt;

        @Bind(R.id.tv_signreward_cnt)
        TextView mSignReward;

        @Bind(R.id.tv_pickup_status)
        TextView mPickUpDesc;

        @Bind(R.id.tv_time_stamp)
        TextView mTimeStamp;
        View mView;

        public ItemViewHolder(View view, Context pContext) {
            super(view);
            ButterKnife.bind(this, view);
            mView = view;
        }
    }
}
