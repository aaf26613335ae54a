/*
 * Holds the child views of one roll call row, found once when the holder is built; the adapter
 * then shows either the setting group or the student group and fills only that group's views.
 */
package com.ixrovik.trainfans.ERP.RollCall.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovik.trainfans.R;

/**
 * A roll call row (R.layout.viewholder_baseinfo_layout): either a setting row with a title and a
 * value, or a student row with name, lessons, a mark and a delete button.
 */
public class RollCallViewHolder extends RecyclerView.ViewHolder {

    /**
     * Parent of the title, content, arrow and inputDate views; it is shown or hidden as one unit
     * against mStudentInfoLayout.
     */
    public View mSettingLayout;
    public TextView title;
    public TextView content;
    public View arrow;
    public View inputDate;
    /**
     * Parent of the student views: the sex image, name, class text and delete icon.
     */
    public View mStudentInfoLayout;
    public ImageView mStudentIv;
    public TextView mStudentName;
    public TextView mStudentClassTv;
    public ImageView mDeleteIv;
    public View line;

    public RollCallViewHolder(View itemView) {
        // super stores itemView, which initView needs, so it must run before the lookups.
        super(itemView);
        initView();
    }

    /**
     * Every lookup is scoped to itemView and returns null for an id missing from the inflated
     * layout, so the layout has to define all eleven ids for the holder to work.
     */
    private void initView() {
        mSettingLayout = itemView.findViewById(R.id.rlv_setting_info);
        title = (TextView) itemView.findViewById(R.id.tv_cell_title);
        content = (TextView) itemView.findViewById(R.id.tv_right_content);
        arrow = itemView.findViewById(R.id.arrow);
        inputDate = itemView.findViewById(R.id.etv_input);
        mStudentInfoLayout = itemView.findViewById(R.id.rlv_student_info);
        mStudentIv = (ImageView) itemView.findViewById(R.id.iv_student_sex);
        mStudentName = (TextView) itemView.findViewById(R.id.tv_student_name);
        mStudentClassTv = (TextView) itemView.findViewById(R.id.tv_studentclass_info);
        mDeleteIv = (ImageView) itemView.findViewById(R.id.delete_icon);
        line = itemView.findViewById(R.id.line);
    }
}
