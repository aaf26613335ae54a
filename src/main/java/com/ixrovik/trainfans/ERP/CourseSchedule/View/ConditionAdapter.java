/*
 * RecyclerView adapter that lists filter choices for the course schedule, each row showing the
 * name of a Teacher, Student or TeacherLession. BaseAdapter supplies the context, the data list
 * and the click listener. This class gives it the row layout, creates the holders, and fills each
 * row by passing the item to getConditionName.
 */
package com.ixrovik.trainfans.ERP.CourseSchedule.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseAdapter;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class ConditionAdapter extends BaseAdapter<Object> {

    public ConditionAdapter(Context context, ArrayList<Object> datas)
    {
        super(context, datas);
    }

    @Override
    protected int getResourceId()
    {
        return R.layout.adapter_course_schedule_condition_layout;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView)
    {
        return new ItemViewHolder(itemView, this.mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
    {
        ItemViewHolder aItemViewHolder = (ItemViewHolder) viewHolder;
        // The listener is attached only if one was set before the row is bound; rows bound earlier
        // get none.
        if (this.mItemClickListener != null) {
            aItemViewHolder.conditionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position reaches the listener, with view and parent passed as null
                    // and id as 0, so handlers must look the item up by position.
                    mItemClickListener.onItemClick(null, null, position, 0);
                }

            });
        }
        aItemViewHolder.mConditionTv.setText(getConditionName(mDatas.get(position)));
    }

    /**
     * Teachers and students show real_name and lessons show subject_name; any other object,
     * including null, shows an empty string.
     */
    public String getConditionName(Object obj)
    {
        if ((obj instanceof Teacher))
            return ((Teacher) obj).real_name;
        if ((obj instanceof Student))
            return ((Student) obj).real_name;
        if ((obj instanceof TeacherLession))
            return ((TeacherLession) obj).subject_name;

        return "";
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.rlv_condition)
        RelativeLayout conditionLayout;
        @Bind(R.id.tv_conditon)
        TextView mConditionTv;
        View mView;

        public ItemViewHolder(View itemView, Context context)
        {
            super(itemView);
            // Fills conditionLayout and mConditionTv from itemView; both stay null until this
            // call.
            ButterKnife.bind(this, itemView);
            this.mView = itemView;
        }
    }
}
