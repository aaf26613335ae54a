/*
 * Binds one payment list row: a sex icon, the student name and mobile, the payment category, and,
 * in list mode, the paid and owed amounts. The constructor looks up every child view once. After
 * that the caller invokes one of two setData overloads: one takes a BillRecord in list or detail
 * mode, the other takes a newly entered student record.
 */
package com.ixrovik.trainfans.ERP.Bill.View;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovik.trainfans.ERP.Bill.Model.BillRecord;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModel;

public class BillCellViewHolder extends RecyclerView.ViewHolder {

    public View mCellView;
    public TextView mStudentMobile, mDetailPayReason;
    public ImageView mStudentSexImg;
    public TextView mStudentName;
    public TextView mPayCnt;
    public TextView mArrearsCnt;
    public TextView mPayReason;
    public View colorLine;
    public View line;

    public BillCellViewHolder(View itemView) {
        super(itemView);

        initView();
    }

    private void initView() {

        line = itemView.findViewById(R.id.line);
        colorLine = itemView.findViewById(R.id.color_line);
        mCellView = itemView.findViewById(R.id.cell_item_view);
        mStudentSexImg = (ImageView) itemView.findViewById(R.id.iv_student_sex);
        mStudentName = ((TextView) itemView.findViewById(R.id.tv_student_name));
        mStudentMobile = ((TextView) itemView.findViewById(R.id.tv_student_mobile));
        mArrearsCnt = ((TextView) itemView.findViewById(R.id.tv_arrears_cnt));
        mPayCnt = ((TextView) itemView.findViewById(R.id.tv_pay_cnt));
        mPayReason = ((TextView) itemView.findViewById(R.id.tv_pay_type));
        mDetailPayReason = ((TextView) itemView.findViewById(R.id.tv_pay_type_detail));
    }

    /**
     * When isDetail is true, this fills the separate detail category view and hides the list one.
     * When false, it fills the paid and owed amounts and the list category view.
     */
    public void setData(Context context, BillRecord data, boolean isDetail) {

        // Any sex other than exactly "male", including null, shows the female icon.
        if ("male".equals(data.sex)){
            mStudentSexImg.setImageResource(R.drawable.icon_sex_man);
        }else{
            mStudentSexImg.setImageResource(R.drawable.icon_sex_woman);
        }
        mStudentName.setText(data.real_name);
        mStudentMobile.setText(data.mobile);
        if (isDetail) {
            mDetailPayReason.setVisibility(View.VISIBLE);
            mPayReason.setVisibility(View.GONE);
            // type_color must be a color string that Color.parseColor accepts, such as "#RRGGBB";
            // otherwise that call throws IllegalArgumentException.
            mDetailPayReason.setTextColor(Color.parseColor(data.type_color));
            mDetailPayReason.setText(data.type_desc);

        } else {
            // A null arrears_amount, or a value of zero or less, hides the
            // arrears text instead.
            if (data.arrears_amount != null && data.arrears_amount > 0) {
                mArrearsCnt.setVisibility(View.VISIBLE);
                // The Float is concatenated directly, so 12.5 displays as ¥12.5 and 100 as ¥100.0.
                // The two font tags color the owe mark and the amount separately.
                mArrearsCnt.setText(Html.fromHtml("<font color='#fa5c5c'>欠</font><font color='#7b7b81'>¥" + data.arrears_amount + "</font>"));
            } else {
                mArrearsCnt.setVisibility(View.GONE);
            }
            // paid_amount is a string and is shown as received, with no parsing or formatting.
            mPayCnt.setText(Html.fromHtml("<font color='#7b7b81'>¥" + data.paid_amount + "</font>"));
            mPayReason.setTextColor(Color.parseColor(data.type_color));
            mPayReason.setText(data.type_desc);
        }
    }

    /**
     * Binds a newly entered student. The category is always the fixed 新签 label in a resource
     * color, and the amount views are left untouched.
     */
    public void setData(Context context, InputDataModel data) {
        if ("male".equals(data.sex)) {
            mStudentSexImg.setImageResource(R.drawable.icon_sex_man);
        } else {
            mStudentSexImg.setImageResource(R.drawable.icon_sex_woman);
        }

        mStudentName.setText(data.student_name);
        mStudentMobile.setText(data.mobile);
        mPayReason.setTextColor(context.getResources().getColor(R.color.color_529ce7));
        mPayReason.setText("新签");

    }
}
