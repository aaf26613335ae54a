/*
 * Binds a section title row: setOweMoney shows the owe amount and dismissOweView hides it, while
 * courseCntView is left for callers to fill.
 */
package com.ixrovik.trainfans.Base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrovik.trainfans.R;

/**
 * A section title row (R.layout.viewholder_base_title_layout) with an optional count on the right
 * and an optional owed amount.
 */
public class SectionHeaderHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView courseCntView;
    private TextView mOweView;

    public SectionHeaderHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        titleView = (TextView) itemView.findViewById(R.id.tv_section_title);
        courseCntView = (TextView) itemView.findViewById(R.id.tv_section_count);
        mOweView = (TextView) itemView.findViewById(R.id.tv_section_owe);
    }

    public void setOweMoney(String oweMoney) {
        mOweView.setText(oweMoney);
        mOweView.setVisibility(View.VISIBLE);
    }

    public void dismissOweView() {
        // Holders are reused across sections, so a binder that shows no amount must call this, or
        // an earlier section's amount stays visible.
        mOweView.setVisibility(View.GONE);
    }
}
