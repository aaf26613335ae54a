/*
 * Lists students in a flat list through BaseAdapter, one row per entry in mDatas. Each row shows
 * the student's name, a sex icon and a passed/total term count. ItemViewHolder binds its views
 * with ButterKnife when it is created, and onBindContentViewHolder fills them. The divider runs
 * full width only under the final row, and setShowArrow decides whether rows show the arrow icon
 * on their next bind.
 */
package com.ixrovik.trainfans.ERP.Class.View;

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
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class ClassStudentAdapter extends BaseAdapter<Student> {


    /**
     * Only stores the flag; rows already on screen change only when they are bound again.
     */
    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    private boolean showArrow = false;

    public ClassStudentAdapter(Context context, ArrayList<Student> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.viewholder_baseinfo_layout;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        // The context is passed along, but the holder keeps only the view.
        return new ItemViewHolder(view, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position){

        ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
        // Reports the row's position with the section fixed at 0 and null for the first two
        // arguments.
        itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener!=null){
                    mItemClickListener.onItemClick(null,null,position,0);
                }
            }
        });

        Student student = this.mDatas.get(position);

        itemViewHolder.mSettingLayout.setVisibility(View.GONE);
        itemViewHolder.mStudentInfoLayout.setVisibility(View.VISIBLE);

        itemViewHolder.mStudentName.setText(student.real_name);
        // For example, pass_term 3 and total_term 10 show as 3/10 followed by the term label.
        itemViewHolder.mStudentClassInfo.setText(student.pass_term + "/" + student.total_term + "课节");
        // Any sex value other than "male" gets the woman icon.
        if(student.sex.equals("male")){
            itemViewHolder.mStudentSex.setImageResource(R.drawable.icon_sex_man);
        }else{
            itemViewHolder.mStudentSex.setImageResource(R.drawable.icon_sex_woman);
        }

        boolean isSectionLastLine = false;
        // With 4 students, only position 3 gets the full-width divider; the others are inset by 12
        // dp.
        if(position == mDatas.size() - 1){
            isSectionLastLine = true;
        }
        RelativeLayout.LayoutParams bottomLps = (RelativeLayout.LayoutParams)itemViewHolder.mLine.getLayoutParams();
        if (isSectionLastLine) {
            bottomLps.setMargins(0, 0, 0, 0);
        } else {
            bottomLps.setMargins(AppUtil.dip2px(mContext, 12), 0, 0, 0);
        }
        // The params are set back on mLine so that the changed margin takes effect.
        itemViewHolder.mLine.setLayoutParams(bottomLps);

        // The arrow drawable is applied as the background, and the view is hidden again whenever
        // the flag is off, so reused holders do not keep a stale arrow.
        if (showArrow) {
            itemViewHolder.mArrowImg.setBackgroundResource(R.drawable.icon_select_arrow);
            itemViewHolder.mArrowImg.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.mArrowImg.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the row views; mView is the whole row and receives the click listener.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        @Bind(R.id.rlv_setting_info)
        RelativeLayout mSettingLayout;
        @Bind(R.id.rlv_student_info)
        RelativeLayout mStudentInfoLayout;
        @Bind(R.id.tv_student_name)
        TextView mStudentName;
        @Bind(R.id.iv_student_sex)
        ImageView mStudentSex;


        @Bind(R.id.delete_icon)
        ImageView mArrowImg;


        @Bind(R.id.tv_studentclass_info)
        TextView mStudentClassInfo;
        @Bind(R.id.class_line)
        View     mLine;



        public ItemViewHolder(View v, Context context) {
            super(v);
            // ButterKnife.bind fills the @Bind fields from v through
            // ClassStudentAdapter$ItemViewHolder$$ViewBinder before mView is stored.
            ButterKnife.bind(this, v);
            mView = v;
        }
    }
}
