/*
 * Shows a student's class purchase records as rows of a swipe-menu list, one StudentBuyClassRecord
 * per row. The base adapter inflates adapter_student_buyclass_item, then asks this class for a
 * holder and calls it to fill each row at a position. Each row shows the subject name, a
 * class-type icon, a receipt number, the real total price with a currency label, and the apply
 * time. Row taps go to the base class's mItemClickListener.
 */
package com.ixrovik.trainfans.ERP.StudentList.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.ERP.StudentList.Model.StudentBuyClassRecord;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

/**
 * The data list passed to the constructor goes to the base class, and onBindContentViewHolder
 * reads it as mDatas.
 */
public class StudentBuyClassAdapter extends BaseSwipMenuAdapter<StudentBuyClassRecord> {


    public StudentBuyClassAdapter(Context context, ArrayList<StudentBuyClassRecord> datas) {
        super(context, datas);

    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_student_buyclass_item;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        ItemViewHolder itemVH = new ItemViewHolder(itemView, mContext);
        return itemVH;
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder aItemViewHolder = (ItemViewHolder)viewHolder;

        // The listener is checked when the row is bound, not when it is tapped. A listener set
        // after binding reaches a row only after it is bound again. The lambda keeps the bound
        // position and passes null for both the parent and the view, and 0 for the id.
        if(mItemClickListener != null){
            aItemViewHolder.mContentView.setOnClickListener(view -> {
                mItemClickListener.onItemClick(null, null, position, 0);
            });
        }

        StudentBuyClassRecord record = mDatas.get(position);
        aItemViewHolder.mClassName.setText(record.subject_name);
        // Only lession_class equal to "1" picks the oneone icon. Any other value, including null,
        // picks onemore.
        if("1".equals(record.lession_class)){
            aItemViewHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_oneone);
        }else {
            aItemViewHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_onemore);
        }
        // Plain string joining, so a null receipt_num shows as the literal text null after the
        // label.
        aItemViewHolder.receiveMoneyNo.setText("收据编号:" + record.receipt_num);
        // The money_lable string is put in front of total_price_real. For example, a label "¥" and
        // a price "200" show "¥200".
        aItemViewHolder.moneyCnt.setText(mContext.getString(R.string.money_lable) + record.total_price_real);
        aItemViewHolder.timeStamp.setText(record.apply_time);
    }

    /**
     * ButterKnife.bind fills the annotated fields from itemView by their ids. A missing id throws
     * when the holder is created.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_class_type)
        ImageView mClassType;
        @Bind(R.id.cell_item_view)
        RelativeLayout mContentView;
        @Bind(R.id.tv_class_name)
        TextView mClassName;
        @Bind(R.id.iv_class_paytype)
        ImageView mClassChargeType;
        @Bind(R.id.tv_receive_money_no)
        TextView receiveMoneyNo;
        @Bind(R.id.tv_timestamp)
        TextView timeStamp;
        @Bind(R.id.tv_moneyCnt)
        TextView moneyCnt;

        View mView;

        public ItemViewHolder(View itemView, Context aContext) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // mView keeps a reference to the row's root view.
            mView = itemView;
        }
    }
}
