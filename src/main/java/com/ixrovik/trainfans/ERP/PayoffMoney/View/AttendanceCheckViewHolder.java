/*
 * Holds the views of one attendance row in a RecyclerView. They are looked up once, when the
 * holder is created, and exposed as public fields for the code that fills the row.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovik.trainfans.R;

/**
 * 类描述:考勤Holder
 */
public class AttendanceCheckViewHolder extends RecyclerView.ViewHolder {
    public ImageView mClassType;
    public ImageView mSignTypeImg;
    public TextView mClassName;
    public TextView mTeacherName;
    public TextView mMoneyCnt;
    public TextView mSingCnt;
    public TextView mMakeUpCnt;
    public View mCardView;
    public View line;
    public RelativeLayout mAttendenceLayout;
    public RelativeLayout mMakeUpLayout;

    public AttendanceCheckViewHolder(View itemView) {
        super(itemView);
        // The lookups run once per holder, and RecyclerView reuses holders, so binding a new row
        // only changes what these fields show.
        initView();
    }
    private void initView(){
        line = itemView.findViewById(R.id.line);
        mCardView = itemView.findViewById(R.id.cell_item_view);
        // Each cast assumes the view type used in the layout: a mismatch throws ClassCastException
        // here, and an id missing from the layout leaves its field null.
        mClassType = (ImageView) itemView.findViewById(R.id.iv_class_type);
        mSignTypeImg = (ImageView) itemView.findViewById(R.id.iv_sign_type);
        mAttendenceLayout = (RelativeLayout) itemView.findViewById(R.id.attendence_layout);
        mMakeUpLayout = (RelativeLayout) itemView.findViewById(R.id.makeup_layout);
        mClassName = (TextView) itemView.findViewById(R.id.tv_class_name);
        mTeacherName = (TextView) itemView.findViewById(R.id.iv_teacher_name);
        mSingCnt = (TextView) itemView.findViewById(R.id.tv_student_count);
        mMoneyCnt = (TextView) itemView.findViewById(R.id.tv_student_Cnt);
        mMakeUpCnt = (TextView) itemView.findViewById(R.id.make_up_money);
    }
}
