/*
 * Wraps an inflated banner view that shows a makeup amount and opens MakeupHistoryAct when tapped.
 * The click listener reads member_id and month_code at the moment of the tap, so setParamData may
 * be called any time before it; until then both extras are empty strings. setTitle relies on the
 * ButterKnife binding done at the end of the constructor.
 */
package com.ixrovik.trainfans.ERP.MakeupCourse.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.ERP.MakeupCourse.Controller.MakeupHistoryAct;
import com.ixrovik.trainfans.R;

public class MakeUpRecoredBannerView {

    String member_id="";
    String month_code="";

    @Bind(R.id.make_up_money)
    public TextView mTitle;

    private Context mContext;

    private View mView;

    @SuppressLint("InflateParams")
    public MakeUpRecoredBannerView(Context pContext) {
        mContext = pContext;
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_makeup_record_banner, null);
        mView.setOnClickListener(v -> {
            Intent aIntent = new Intent(pContext , MakeupHistoryAct.class);
            aIntent.putExtra("member_id" , member_id);
            aIntent.putExtra("month_code", month_code);
            pContext.startActivity(aIntent);
        });
        ButterKnife.bind(this, mView);
    }


    public View getView() {
        return mView;
    }

    public void setTitle(String pTitle) {
        // Prefixes the currency sign, so passing 30 shows ¥30.
        mTitle.setText("¥"+pTitle);
    }

    public void setParamData( String pmember_id , String pmonth_id ){
        member_id =pmember_id;
        month_code = pmonth_id;
    }
}
