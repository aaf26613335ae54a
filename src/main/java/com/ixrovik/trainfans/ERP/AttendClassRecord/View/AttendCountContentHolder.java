/*
 * Holds the views of one subject row under a teacher header, found by id once when the holder is
 * built.
 */
package com.ixrovik.trainfans.ERP.AttendClassRecord.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovik.trainfans.R;

public class AttendCountContentHolder extends RecyclerView.ViewHolder {
    public ImageView courseType;
    public TextView courseName;
    public TextView courseCntTv;
    public TextView signStudentCnt;

    public AttendCountContentHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        courseType = (ImageView) itemView.findViewById(R.id.iv_class_type);
        courseName = (TextView) itemView.findViewById(R.id.tv_class_name);
        // course_cnt and sign_cnt also appear in the header holder, but each lookup searches only
        // this row's itemView.
        courseCntTv = (TextView) itemView.findViewById(R.id.course_cnt);
        signStudentCnt = (TextView) itemView.findViewById(R.id.sign_cnt);
    }
}
