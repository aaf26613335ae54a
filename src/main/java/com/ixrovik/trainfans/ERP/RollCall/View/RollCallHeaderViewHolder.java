/*
 * Holds the child views of one section header row, looked up once when the holder is built so the
 * adapter can show, hide or fill each part for a row without searching the view tree again.
 */
package com.ixrovik.trainfans.ERP.RollCall.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrovik.trainfans.R;

/**
 * Section header of the form lists (R.layout.viewholder_rollcall_header_layout). The adapter
 * shows one of: a blank strip, a title with an optional note, a coloured tip, or the
 * add-student entry.
 */
public class RollCallHeaderViewHolder extends RecyclerView.ViewHolder {

    public View blankView;
    public View titleLayout;
    public TextView title;
    public TextView desc;
    public View color_tipview;
    public TextView tipLable;
    public View managerLayout;

    public RollCallHeaderViewHolder(View itemView) {
        // super must run first because it stores itemView, which initView reads.
        super(itemView);
        initView();
    }

    /**
     * Each lookup is by id inside itemView only, and findViewById returns null for an id the
     * layout lacks, so the inflated layout must contain all seven ids.
     */
    private void initView() {
        blankView = itemView.findViewById(R.id.blank_view);
        titleLayout = itemView.findViewById(R.id.rlv_header_title);
        title = (TextView) itemView.findViewById(R.id.tv_header_title);
        desc = (TextView) itemView.findViewById(R.id.tv_header_desc);
        color_tipview = itemView.findViewById(R.id.rlv_color_tip);
        tipLable = (TextView) itemView.findViewById(R.id.tv_color_tip);
        managerLayout = itemView.findViewById(R.id.rlv_header_manager);
    }
}
