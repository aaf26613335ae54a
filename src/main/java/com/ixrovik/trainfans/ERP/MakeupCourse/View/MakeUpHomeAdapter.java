/*
 * Shows makeup entries in a swipe-menu list. getResourceId names the row layout, and
 * onCreateItemHolderViewHolder wraps a row view in an ItemViewHolder whose fields ButterKnife
 * fills. onBindContentViewHolder reads the MakeUp at the given position from mDatas, picks the
 * class-type and sex icons from string codes, copies name, class, duration and start time into
 * text views, and forwards row clicks to the item-click listener.
 */
package com.ixrovik.trainfans.ERP.MakeupCourse.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUp;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class MakeUpHomeAdapter extends BaseSwipMenuAdapter<MakeUp> {

    public MakeUpHomeAdapter(Context pContext, ArrayList<MakeUp> pDatas) {
        super(pContext, pDatas);
    }

    @Override
    protected int getResourceId() {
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
            // The click reports the position captured at bind time and passes null and 0L for the
            // other arguments, so only the position carries data.
            itemHolder.mCellView.setOnClickListener(v -> mItemClickListener.onItemClick(null, null, position, 0L));
        }
        MakeUp m = mDatas.get(position);
        // Only the exact string "1" selects the class icon; any other value, including null, shows
        // the team icon.
        if ("1".equals(m.excute_charge_type)) {
            itemHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_class);
        } else {
            itemHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_team);
        }

        // Likewise, anything other than "male", null included, shows the woman icon.
        if ("male".equals(m.sex)) {
            itemHolder.mStudentSex.setBackgroundResource(R.drawable.icon_sex_man);
        } else {
            itemHolder.mStudentSex.setBackgroundResource(R.drawable.icon_sex_woman);
        }
        itemHolder.mStudentName.setText(m.real_name);
        itemHolder.mClassName.setText(m.excute_name);
        // Duration and start time are shown as the raw strings received, with no formatting.
        itemHolder.mCourseCnt.setText(m.term_duration_real);
        itemHolder.mTimeStamp.setText(m.term_begin_real_time);
    }

    // 创建ViewHolder
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.cell_item_view)
        View mCellView;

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

        @Bind(R.id.tv_time_stamp)
        TextView mTimeStamp;
        View mView;

        public ItemViewHolder(View view, Context pContext) {
            super(view);
            // Fills the annotated fields from the row at once, so they are ready before the first
            // data bind.
            ButterKnife.bind(this, view);
            mView = view;
        }
    }
}
