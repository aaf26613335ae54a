/*
 * Holds the six child views of a teacher finance row, so TeacherMoneyCountAdapter can fill them
 * without searching the layout on each bind.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class TeacherMoneyCountViewHolder extends RecyclerView.ViewHolder {

    View mView;

    public TextView moneyCnt;
    public TextView termCnt;
    public TextView teacherName;
    public TextView teacherMainSubject;
    public ImageView teacherSex;
    public View line;
    
    public TeacherMoneyCountViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mView = itemView;

        // These fields are found with plain findViewById rather than through @Bind, after super
        // has stored itemView. Each cast throws if the layout puts a different view type under
        // that id.
        initView();
    }

    private void initView() {
        line = itemView.findViewById(R.id.bottom_devider);
        teacherSex = ((ImageView) itemView.findViewById(R.id.iv_teacher_sex));
        teacherName = ((TextView) itemView.findViewById(R.id.tv_teacher_name));
        teacherMainSubject  = (TextView) itemView.findViewById(R.id.iv_teacher_mainclass);
        termCnt = (TextView) itemView.findViewById(R.id.tv_class_count);
        moneyCnt = (TextView) itemView.findViewById(R.id.tv_teacher_class);
    }

}
