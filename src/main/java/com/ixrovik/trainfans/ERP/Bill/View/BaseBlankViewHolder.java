/*
 * RecyclerView holder that only wraps its item view, binding no data and looking up no children.
 */
package com.ixrovik.trainfans.ERP.Bill.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseBlankViewHolder extends RecyclerView.ViewHolder {
    public BaseBlankViewHolder(View itemView) {
        super(itemView);
    }
}
