/*
 * Course card used in bill lists. It shows the course name with a teaching-type icon on its left
 * and a charge-type icon on its right, plus a price line. The two setData overloads fill the same
 * views from either a BillRecord or an InputDataModel, and each chooses an icon by whether its
 * field equals "1".
 */
package com.ixrovik.trainfans.ERP.Bill.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecord;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModel;

public class RenewBillClassInfoVH extends RecyclerView.ViewHolder {
    public TextView mClassinfo;
    public TextView mPriceTv;

    public RenewBillClassInfoVH(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * Views are looked up once, at construction, and reused on every rebind.
     */
    private void initView(){
        mClassinfo = (TextView) itemView.findViewById(R.id.tv_class_name);
        mPriceTv = (TextView) itemView.findViewById(R.id.tv_normal_price);
    }

    public void setData(Context context,BillRecord billRecord){

        mClassinfo.setText(billRecord.excute_name);
        // 创建教课方式Drawable，并设置其位置
        Drawable mClassTeachType;
        if("1".equals(billRecord.lession_class)){
            mClassTeachType = context.getResources().getDrawable(R.drawable.icon_class_type_oneone);
        }else{
            mClassTeachType = context.getResources().getDrawable(R.drawable.icon_class_type_onemore);
        }

        // 创建收费方式Drawable，并设置其位置
        Drawable mClassPayType;
        if("1".equals(billRecord.excute_charge_type)) {
            mClassPayType = context.getResources().getDrawable(R.drawable.icon_class_type_class);
        }else{
            mClassPayType = context.getResources().getDrawable(R.drawable.icon_class_type_team);
        }
        // Both icons take the teaching icon's minimum size so they match. setCompoundDrawables
        // uses the bounds set here and does not measure the drawables itself.
        mClassPayType.setBounds(0, 0, mClassTeachType.getMinimumWidth(),mClassTeachType.getMinimumHeight());
        mClassTeachType.setBounds(0, 0, mClassTeachType.getMinimumWidth(),mClassTeachType.getMinimumHeight());
        // 设置 教课方式/收费方式Drawable
        mClassinfo.setCompoundDrawables(mClassTeachType, null, mClassPayType, null);
        mClassinfo.setCompoundDrawablePadding(AppUtil.dip2px(context,4));

        // Price-related records show the new term price first and the old price after it in a
        // lighter gray; other records show only term_price.
        if("1".equals(billRecord.is_price_relate)){
            mPriceTv.setText(Html.fromHtml("<font color='#7b7b81'>¥" + billRecord.term_price_new + "</font><font color='#a0a0a0'>   ¥" + billRecord.term_price+"</font>"));
        }else{
            mPriceTv.setText(Html.fromHtml("<font color='#7b7b81'>¥" + billRecord.term_price+"</font>"));
        }
    }

    /**
     * Same icon choice as the BillRecord overload, applied to an input model.
     */
    public void setData(Context context, InputDataModel inputDataModel){

        mClassinfo.setText(inputDataModel.excute_name);
        // 创建教课方式Drawable，并设置其位置
        Drawable mClassTeachType;
        if("1".equals(inputDataModel.lession_class)){
            mClassTeachType = context.getResources().getDrawable(R.drawable.icon_class_type_oneone);
        }else{
            mClassTeachType = context.getResources().getDrawable(R.drawable.icon_class_type_onemore);
        }

        // 创建收费方式Drawable，并设置其位置
        Drawable mClassPayType;
        if("1".equals(inputDataModel.excute_charge_type)) {
            mClassPayType = context.getResources().getDrawable(R.drawable.icon_class_type_class);
        }else{
            mClassPayType = context.getResources().getDrawable(R.drawable.icon_class_type_team);
        }
        mClassPayType.setBounds(0, 0, mClassTeachType.getMinimumWidth(),mClassTeachType.getMinimumHeight());
        mClassTeachType.setBounds(0, 0, mClassTeachType.getMinimumWidth(),mClassTeachType.getMinimumHeight());
        // 设置 教课方式/收费方式Drawable
        mClassinfo.setCompoundDrawables(mClassTeachType, null, mClassPayType, null);
        mClassinfo.setCompoundDrawablePadding(AppUtil.dip2px(context,4));

        // This overload shows the plain price followed by the yuan suffix, without HTML colouring.
        mPriceTv.setText(inputDataModel.term_price + "元");
    }
}
