/*
 * Reuses BillHomeAct's screen and reply handling but requests the arrears list instead. It hides
 * the right button and the arrears entry, and fills the banner with arrears totals.
 */
package com.ixrovik.trainfans.ERP.Bill.Controller;

import android.os.Bundle;
import android.view.View;

import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecordHomeList;

/**
 * 欠费账单：与 BillHomeAct 同样的分组列表，列出 "month_code" 月(空为全部)仍欠费的账单，横幅显示欠费合计。
 */
public class ArrearBillAct extends BillHomeAct {

    @Override
    protected void initVariables() {
        // Replaces the parent's initVariables without calling it, so "month_code" is the only
        // extra read here.
        monthCode = getIntent().getStringExtra("month_code");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        mCenterTitle.setText(arrearTitle);
        mRightManagerBt.setVisibility(View.GONE);
        mArrearsLayout.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        ApiProvider.getInstance().requestArrearsBillList(this, monthCode, String.valueOf(mPage));
    }

    @Override
    public void onNext(BillRecordHomeList arrearsList) {
        // The parent handles the list first; the four banner texts are then overwritten with the
        // reply's arrears figures.
        super.onNext(arrearsList);
        mTermCnt.setText(arrearsList.arrears_amount_total);
        mTermDesc.setText(arrearsList.arrears_desc_total);
        mRewardCnt.setText(arrearsList.arrears_amount_tomonth);
        mRewardDesc.setText(arrearsList.arrears_desc_tomonth);
    }
}
