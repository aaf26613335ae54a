/*
 * Lists students who missed a class, on top of BaseSwipMenuAdapter, which supplies mContext,
 * mDatas and mItemClickListener. Each row's views live in ItemViewHolder, whose fields ButterKnife
 * fills from the row layout. onBindContentViewHolder reads the NoAttendRecord at the given
 * position and sets the sex icon, name, class icon and name, sign time and retake marker, and
 * wires the row click.
 */
package com.ixrovik.trainfans.ERP.AttendClassRecord.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.ERP.AttendClassRecord.Model.NoAttendRecord;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class NoAttendStudentAdapter extends BaseSwipMenuAdapter<NoAttendRecord> {

    public NoAttendStudentAdapter(Context mContext, ArrayList<NoAttendRecord> datas) {
        super(mContext, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_noattend_studentlist_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        // Rows are built from the layout named by getResourceId.
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ItemViewHolder aItemViewHolder = (ItemViewHolder) viewHolder;
        // The listener is checked at bind time, so rows bound while no listener is set get no
        // click handler until they are bound again.
        if (mItemClickListener != null) {
            aItemViewHolder.mCellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reports the position captured when the row was bound, with null
                    // views and an id of 0.
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }
        NoAttendRecord noAttendRecord = mDatas.get(position);
        if ("male".equals(noAttendRecord.sex)) {
            aItemViewHolder.mStudentSex.setBackgroundResource(R.drawable.icon_sex_man);
        } else {
            aItemViewHolder.mStudentSex.setBackgroundResource(R.drawable.icon_sex_woman);
        }
        aItemViewHolder.mStudentName.setText(noAttendRecord.real_name);
        // The class-type icon sits left of the class name with 4dp padding; it needs setBounds
        // because setCompoundDrawables uses the drawable's existing bounds.
        if ("1".equals(noAttendRecord.excute_charge_type)) {
            Drawable teacherSexDrawable = mContext.getResources().getDrawable(R.drawable.icon_class_type_class);
            teacherSexDrawable.setBounds(0, 0, teacherSexDrawable.getMinimumWidth(), teacherSexDrawable.getMinimumHeight());
            aItemViewHolder.mClassName.setCompoundDrawables(teacherSexDrawable, null, null, null);
            aItemViewHolder.mClassName.setCompoundDrawablePadding(AppUtil.dip2px(mContext, 4));
        } else {
            Drawable teacherSexDrawable = mContext.getResources().getDrawable(R.drawable.icon_class_type_team);
            teacherSexDrawable.setBounds(0, 0, teacherSexDrawable.getMinimumWidth(), teacherSexDrawable.getMinimumHeight());
            aItemViewHolder.mClassName.setCompoundDrawables(teacherSexDrawable, null, null, null);
            aItemViewHolder.mClassName.setCompoundDrawablePadding(AppUtil.dip2px(mContext, 4));
        }
        aItemViewHolder.mClassName.setText(noAttendRecord.excute_name);
        aItemViewHolder.mTimeTv.setText(noAttendRecord.sign_time);
        // Both branches set visibility because a recycled row may still show another student's
        // marker; a null remind_flag hides it.
        if ("1".equals(noAttendRecord.remind_flag)) { // 是否需要补课,默认不需要补课
            aItemViewHolder.mRetakeLayout.setVisibility(View.VISIBLE);
        } else {
            aItemViewHolder.mRetakeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fields are package-private so the binder in this package can assign them.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        @Bind(R.id.iv_student_sex)
        ImageView mStudentSex;
        @Bind(R.id.tv_student_name)
        TextView mStudentName;
        @Bind(R.id.tv_student_classs)
        TextView mClassName;
        @Bind(R.id.rlv_need_retake_class)
        RelativeLayout mRetakeLayout;
        @Bind(R.id.tv_time_stamp)
        TextView mTimeTv;
        @Bind(R.id.cell_item_view)
        View mCellView;

        public ItemViewHolder(View itemView, Context aContext) {
            super(itemView);
            // Fills every @Bind field from itemView, so it must run before any binding code
            // touches those fields.
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }
    }
}
