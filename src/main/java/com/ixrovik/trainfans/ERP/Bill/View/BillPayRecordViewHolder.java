/*
 * Binds one charge row of the bill detail list. Its paid time, amount and description each follow
 * a fixed Chinese label and are shown as received.
 */
package com.ixrovik.trainfans.ERP.Bill.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrovik.trainfans.ERP.Bill.Model.ChargeRecord;
import com.ixrovik.trainfans.R;

public class BillPayRecordViewHolder extends RecyclerView.ViewHolder {

    public TextView mPayDataTv;
    public TextView mPayCountTv;
    public TextView mPayTypeTv;

    public BillPayRecordViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {

        mPayDataTv = ((TextView) itemView.findViewById(R.id.tv_pay_date));
        mPayCountTv = ((TextView) itemView.findViewById(R.id.tv_recipe_date));
        mPayTypeTv = ((TextView) itemView.findViewById(R.id.tv_pay_type));
    }

    /**
     * The detail adapter calls this for each charge at position 3 and beyond. It only sets text,
     * so a repeated bind simply overwrites the previous values.
     */
    public void setData(Context context, ChargeRecord data) {

        mPayDataTv.setText("缴费日期："+data.charge_paid_time);
        mPayCountTv.setText("缴费金额："+data.paid_amount);
        mPayTypeTv.setText("支付方式："+ data.charge_desc);
    }

}
