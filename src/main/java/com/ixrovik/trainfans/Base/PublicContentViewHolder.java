package com.ixrovik.trainfans.Base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovik.trainfans.R;
import com.suke.widget.SwitchButton;

/**
 * One cell of the form lists (R.layout.viewholder_baseinfocell_layout): a setting row with a
 * title and either a text, an input or a switch, or a class-term row with a weekday and hours.
 */
public class PublicContentViewHolder extends RecyclerView.ViewHolder {

    public View mSettingLayout;
    public View colorLine;
    public TextView title;
    public TextView content;
    public EditText inputText;
    public ImageView arrowImg;
    public SwitchButton switchButton;
    public View line;
    public View mClassTermLayout;
    public TextView mWeektitle;
    public TextView mDayhour;
    public View mClassLine;

    public PublicContentViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        mSettingLayout = itemView.findViewById(R.id.rlv_setting_info);
        colorLine = itemView.findViewById(R.id.left_colorful_line);
        title = (TextView) itemView.findViewById(R.id.tv_cell_title);
        content = (TextView) itemView.findViewById(R.id.tv_right_content);
        inputText = (EditText) itemView.findViewById(R.id.etv_input);
        arrowImg = (ImageView) itemView.findViewById(R.id.iv_arrow);
        switchButton = (SwitchButton) itemView.findViewById(R.id.switch_button);
        line = itemView.findViewById(R.id.line);
        mClassTermLayout = itemView.findViewById(R.id.rlv_class_term);
        mWeektitle = (TextView) itemView.findViewById(R.id.tv_week_title);
        mDayhour = (TextView) itemView.findViewById(R.id.tv_day_hour);
        mClassLine = itemView.findViewById(R.id.class_line);
    }
}
