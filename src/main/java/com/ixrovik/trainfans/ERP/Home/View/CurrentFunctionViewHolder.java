/*
 * Row holder that looks up its edit-button text view once, at construction, so binding code can
 * reuse it without calling findViewById again.
 */
package com.ixrovik.trainfans.ERP.Home.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrovik.trainfans.R;

public class CurrentFunctionViewHolder extends RecyclerView.ViewHolder {

    public TextView tvBtnEdit;

    public CurrentFunctionViewHolder(View itemView) {
        super(itemView);
        tvBtnEdit = (TextView) itemView.findViewById(R.id.tv_btn_edit);
    }
}
