/*
 * Holds the views of one teacher header: sex icon, name, course and sign-in counts, and the expand
 * arrow, found by id once when the holder is built.
 */
package com.ixrovik.trainfans.ERP.AttendClassRecord.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovik.trainfans.R;

public class AttendCountHeaderHolder extends RecyclerView.ViewHolder {
    public ImageView teacherSex;
    public TextView teacherName;
    public TextView courseCntTv; // 课程数量
    public TextView signStudentCnt; // 签到人数
    public ImageView arrowImg; // 箭头

    public AttendCountHeaderHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * Each lookup searches only this header's itemView, so ids shared with the row layout do not
     * clash.
     */
    private void initView() {
        teacherSex = (ImageView) itemView.findViewById(R.id.iv_teacher_sex);
        arrowImg = (ImageView) itemView.findViewById(R.id.arrow);
        teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
        courseCntTv = (TextView) itemView.findViewById(R.id.course_cnt);
        signStudentCnt = (TextView) itemView.findViewById(R.id.sign_cnt);
    }
}
