/*
 * Binds the class information row of a bill detail. It shows the course name with a teaching-mode
 * icon on its left and a charge-type icon on its right. Below that come the original price struck
 * through, the real price, the bought and gifted lesson counts, other fees and the amount due. All
 * values are shown as the strings received, prefixed with labels or ¥.
 */
package com.ixrovik.trainfans.ERP.Bill.View;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecord;
import com.ixrovik.trainfans.R;

/**
 * 班级类型
 */

public class BillClassInfoViewHolder extends RecyclerView.ViewHolder {
    public TextView mClassinfo;
    public TextView mCurrentPrice;
    public TextView mNormalPrice;
    public TextView mBuyTerm;
    public TextView mOtherPay;
    public TextView mShouldPay;

    public BillClassInfoViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        mClassinfo = ((TextView) itemView.findViewById(R.id.tv_class_name));
        mNormalPrice = ((TextView) itemView.findViewById(R.id.tv_normal_price));
        mCurrentPrice = ((TextView) itemView.findViewById(R.id.tv_current_price));
        mBuyTerm = ((TextView) itemView.findViewById(R.id.tv_buy_count));
        mOtherPay = ((TextView) itemView.findViewById(R.id.tv_other_pay_cnt));
        mShouldPay = ((TextView) itemView.findViewById(R.id.tv_should_pay_cnt));
    }

    public void setData(Context mContext, BillRecord data) {

        mClassinfo.setText(data.excute_name);
        Drawable mClassTeachType;
        // "1" means one-to-one; any other value, including null, takes the one-to-many icon.
        if("1".equals(data.lession_class)){
            mClassTeachType = mContext.getResources().getDrawable(R.drawable.icon_class_type_oneone);
        }else{
            mClassTeachType = mContext.getResources().getDrawable(R.drawable.icon_class_type_onemore);
        }

        Drawable mClassPayType;
        if("1".equals(data.excute_charge_type)){
            mClassPayType = mContext.getResources().getDrawable(R.drawable.icon_class_type_class);
        }else{
            mClassPayType = mContext.getResources().getDrawable(R.drawable.icon_class_type_team);
        }

        // setCompoundDrawables draws with each drawable's own bounds, so both are sized here. Each
        // gets the teaching-mode icon's minimum size, so the two icons match.
        mClassPayType.setBounds(0, 0, mClassTeachType.getMinimumWidth(), mClassTeachType.getMinimumHeight());
        mClassTeachType.setBounds(0, 0, mClassTeachType.getMinimumWidth(), mClassTeachType.getMinimumHeight());
        mClassinfo.setCompoundDrawables(mClassTeachType, null, mClassPayType, null);
        mClassinfo.setCompoundDrawablePadding(AppUtil.dip2px(mContext, 4));

        mNormalPrice.setText("¥"+data.term_price);
        // setFlags replaces the paint's whole flag set with strike-through, which crosses out the
        // original price.
        mNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mCurrentPrice.setText("¥"+data.term_price_real);
        // With buy_term "10" and send_term "2", this reads 10课节   赠送2课节.
        mBuyTerm.setText(data.buy_term + "课节" + "   赠送" + data.send_term + "课节");
        mOtherPay.setText("其他费用："+data.other_price);
        mShouldPay.setText("应缴费用："+data.total_price_app);
    }

}
