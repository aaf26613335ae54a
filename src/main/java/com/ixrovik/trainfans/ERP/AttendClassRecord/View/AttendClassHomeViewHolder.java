/*
 * Holds the views of one attendance row, looked up once by id when the holder is built so binding
 * code can write to the public fields directly.
 */
package com.ixrovik.trainfans.ERP.AttendClassRecord.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovik.trainfans.R;

public class AttendClassHomeViewHolder extends RecyclerView.ViewHolder {
    public View line;
    public ImageView classTypeImg;
    public TextView className;
    public TextView timeLable;
    public TextView teacherName;
    public TextView attendCnt;

    public AttendClassHomeViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * If the inflated layout lacks one of these ids, findViewById returns null and the field stays
     * null, so binding that writes to it would throw.
     */
    private void initView() {
        line = itemView.findViewById(R.id.line);
        classTypeImg = (ImageView) itemView.findViewById(R.id.iv_class_type);
        className = (TextView) itemView.findViewById(R.id.tv_class_name);
        teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
        attendCnt = (TextView) itemView.findViewById(R.id.tv_student_Cnt);
        timeLable = (TextView) itemView.findViewById(R.id.tv_times_Cnt);
    }

    public void setData() {
    }
}
