/*
 * Empty holder whose only job is to give the adapter a view holder type for the blank footer view.
 */
package com.ixrovik.trainfans.ERP.SignUp.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The blank footer row of a section (R.layout.viewholder_signup_footer_layout).
 */
public class SignUpFooterHolder extends RecyclerView.ViewHolder {

    public SignUpFooterHolder(View itemView) {
        super(itemView);
    }
}
