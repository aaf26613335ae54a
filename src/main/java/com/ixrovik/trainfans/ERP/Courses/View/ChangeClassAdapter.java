/*
 * Shows a list of ClassCourse entries as rows, each with an action button that hands the row
 * position to a ChangeClassCallback. BaseAdapter supplies mContext, mDatas and mItemClickListener
 * and calls getResourceId and onCreateItemHolderViewHolder to build rows. onBindContentViewHolder
 * then fills each row from mDatas. Every row gets the same fixed layout: course count, arrow and
 * sign state are hidden, and the action layout is shown. setmChangeClassCallback must be called
 * before any button is tapped.
 */
package com.ixrovik.trainfans.ERP.Courses.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Base.BaseAdapter;
import com.ixrovik.trainfans.ERP.Class.Model.ClassCourse;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class ChangeClassAdapter extends BaseAdapter<ClassCourse> {

    /**
     * Receives the position of the row whose action button was tapped.
     */
    private ChangeClassCallback mChangeClassCallback;

    public ChangeClassAdapter(Context context, ArrayList<ClassCourse> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_classcourse_item_layout;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
        ClassCourse classCourse = mDatas.get(position);

        // Only the final item counts as last. With 5 items, position 4 is last and positions 0 to
        // 3 are not.
        boolean isSectionLastLine = (position == (mDatas.size() - 1));

        // The divider is drawn full width under the last row. Every other row has its divider
        // inset 12dp from the left, converted to pixels by AppUtil.dip2px.
        RelativeLayout.LayoutParams bottomLps = (RelativeLayout.LayoutParams) itemHolder.mLine.getLayoutParams();
        if (isSectionLastLine) {
            bottomLps.setMargins(0, 0, 0, 0);
        } else {
            bottomLps.setMargins(AppUtil.dip2px(mContext, 12), 0, 0, 0);
        }
        // Setting the params again makes the margin change apply, and it resets margins on
        // recycled rows that were bound at another position earlier.
        itemHolder.mLine.setLayoutParams(bottomLps);

        // Rows are numbered from 1, so position 0 shows "1".
        itemHolder.mIndex.setText("" + (position + 1));
        // Date and time descriptions are joined by two spaces, and getWeekDay() is appended
        // directly after the time text with no separator.
        itemHolder.mDateInfo.setText(classCourse.term_date_desc + "  " + classCourse.term_time_desc + classCourse.getWeekDay());
        itemHolder.mStudentCnt.setText(classCourse.total_num);

        // These fields are set on every bind so that recycled rows always end up in the same
        // state.
        itemHolder.mCourseCnt.setVisibility(View.GONE);
        itemHolder.arrow.setVisibility(View.GONE);
        itemHolder.mSignName.setText("调课");
        itemHolder.mSignState.setVisibility(View.GONE);
        itemHolder.mDoRollcallLayout.setVisibility(View.VISIBLE);
        // The lambda captures the position value from the time of binding. The callback is called
        // without a null check.
        itemHolder.mDoRollcallLayout.setOnClickListener((v) -> {
            mChangeClassCallback.doChangeClassAt(position);
        });

        // When no item listener is set, no click listener is attached to the cell. It is passed
        // null parent and view, the position, and id 0.
        if (mItemClickListener != null) {
            itemHolder.mCellView.setOnClickListener((v)->{
                mItemClickListener.onItemClick(null,null, position, 0);
            });
        }

    }

    public void setmChangeClassCallback(ChangeClassCallback changeClassCallback) {
        this.mChangeClassCallback = changeClassCallback;
    }

    /**
     * Implemented by the screen that handles the action for one row index.
     */
    public interface ChangeClassCallback {
        void doChangeClassAt(int index);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;

        @Bind(R.id.tv_index)
        TextView mIndex;
        @Bind(R.id.rlv_rollcall)
        RelativeLayout mDoRollcallLayout;
        @Bind(R.id.tv_date_info)
        TextView mDateInfo;
        @Bind(R.id.tv_student_Cnt)
        TextView mStudentCnt;
        @Bind(R.id.tv_course_Cnt)
        TextView mCourseCnt;
        @Bind(R.id.sign_state)
        TextView mSignState;
        @Bind(R.id.rollcall_tv)
        TextView mSignName;
        @Bind(R.id.class_line)
        View mLine;
        @Bind(R.id.rlv_student_info)
        View mCellView;
        @Bind(R.id.arrow)
        ImageView arrow;


        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            // Binding happens once per holder, so onBindContentViewHolder can use the fields
            // directly.
            ButterKnife.bind(this, itemView);
            this.mView = itemView;
        }
    }
}
