/*
 * Binds the student row at the top of a bill detail. It shows the labelled mobile and name, a sex
 * icon after the name, the payment category in its own color, and the receipt number and date.
 * Views are looked up once in the constructor, and setData fills them for the BillRecord bound at
 * position 0.
 */
package com.ixrovik.trainfans.ERP.Bill.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecord;
import com.ixrovik.trainfans.R;

public class BillStudentViewHolder extends RecyclerView.ViewHolder {

    public TextView mStudentMobile;
    public TextView mStudentName;
    public TextView mPayTypeTv;
    public TextView RecipeNumTv;
    public TextView RecipeDateTv;

    public BillStudentViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {

        mStudentName = ((TextView) itemView.findViewById(R.id.tv_student_name));
        mStudentMobile = ((TextView) itemView.findViewById(R.id.tv_student_mobile));
        mPayTypeTv = ((TextView) itemView.findViewById(R.id.tv_pay_type));
        RecipeNumTv = ((TextView) itemView.findViewById(R.id.tv_recipe_num));
        RecipeDateTv = ((TextView) itemView.findViewById(R.id.tv_recipe_date));
    }

    public void setData(Context context, BillRecord data) {
        // The label and the number get two different font colors within one HTML string.
        mStudentMobile.setText(Html.fromHtml("<font color='#7b7b81'>手机号:</font>"+
                "<font color='#1ad6a8'>"+data.mobile+"</font>"));
        mStudentName.setText("学生姓名:"+data.real_name);
        // Only the exact value "male" picks the male icon; null or any other value gets the female
        // one. Either icon sits at the end of the name, sized to its minimum bounds as
        // setCompoundDrawables requires.
        if ("male".equals(data.sex)){

            Drawable mMoneyDrawable = context.getResources().getDrawable(R.drawable.icon_sex_man);
            mMoneyDrawable.setBounds(0, 0, mMoneyDrawable.getMinimumWidth(), mMoneyDrawable.getMinimumHeight());
            mStudentName.setCompoundDrawables(null, null, mMoneyDrawable, null);
            mStudentName.setCompoundDrawablePadding(AppUtil.dip2px(context, 4));

        }else {

            Drawable mMoneyDrawable = context.getResources().getDrawable(R.drawable.icon_sex_woman);
            mMoneyDrawable.setBounds(0, 0, mMoneyDrawable.getMinimumWidth(), mMoneyDrawable.getMinimumHeight());
            mStudentName.setCompoundDrawables(null, null, mMoneyDrawable, null);
            mStudentName.setCompoundDrawablePadding(AppUtil.dip2px(context, 4));
        }
        mPayTypeTv.setText(data.type_desc);
        // Color.parseColor throws IllegalArgumentException if type_color is not a recognized color
        // string.
        mPayTypeTv.setTextColor(Color.parseColor(data.type_color));

        RecipeNumTv.setText("收据编号："+data.serial_num);
        RecipeDateTv.setText("收据日期："+data.paid_time);

    }

}
