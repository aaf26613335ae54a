/*
 * Holds a footer row: the constructor finds the tip TextView once, and titleTv stays
 * package-visible so code in this package can set it.
 */
package com.ixrovik.trainfans.UserCenter.UserInfo.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrovik.trainfans.R;

public class MyInstitutionFooterViewholder extends RecyclerView.ViewHolder {

    public MyInstitutionFooterViewholder(View itemView) {
        super(itemView);
        initView();
    }
    TextView titleTv;
    private void initView() {
        titleTv=(TextView) itemView.findViewById(R.id.tv_tip);
    }
}
