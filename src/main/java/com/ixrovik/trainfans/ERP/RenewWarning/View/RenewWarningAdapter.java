/*
 * Shows renewal-warning students in a swipe-menu list. Each row gets a sex icon, the name, the
 * phone, the class name with a type icon, and the remaining lessons. The class overrides
 * BaseSwipMenuAdapter's hooks for the layout id, the holder factory and per-row binding. Binding
 * reads mDatas and mItemClickListener from the base class.
 */
package com.ixrovik.trainfans.ERP.RenewWarning.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.ERP.RenewWarning.Model.RenewWarning;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class RenewWarningAdapter extends BaseSwipMenuAdapter<RenewWarning> {
    public RenewWarningAdapter(Context context, ArrayList<RenewWarning> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_renewwarning_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view,mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        if (mItemClickListener != null) {
            // Only the position is reported; the other arguments are null and 0.
            itemHolder.mCellView.setOnClickListener(v -> mItemClickListener.onItemClick(null, null, position, 0));
        }
        RenewWarning ref = mDatas.get(position);
        // Any sex other than exactly "male", null included, shows the female icon.
        if("male".equals(ref.sex)){
            itemHolder.mStuendSex.setBackgroundResource(R.drawable.icon_sex_man);
        }else{
            itemHolder.mStuendSex.setBackgroundResource(R.drawable.icon_sex_woman);
        }
        itemHolder.mStudentName.setText(ref.real_name);
        itemHolder.mStudentMobile.setText(ref.mobile);
        itemHolder.mClassName.setText(ref.excute_name);
        // Type "1" shows the class icon; every other value, null included, shows the team icon.
        if("1".equals(ref.excute_charge_type)) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_class_type_class);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            itemHolder.mClassName.setCompoundDrawables(drawable, null, null, null);
        }else{
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_class_type_team);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            itemHolder.mClassName.setCompoundDrawables(drawable, null, null, null);
        }
        // getRemainTerm maps unparsable text to 0. For example, "3" shows as plain text, while
        // "0", "-1" or "abc" take the coloured branch with the raw string displayed.
        if(ref.getRemainTerm() > 0) {
            itemHolder.mReaminCnt.setText("剩余" + ref.remain_term + "课节");
        }else{
            // The labels are grey and the count is red, so rows with no lessons left stand out.
            itemHolder.mReaminCnt.setText(Html.fromHtml("<font color='#7b7b81'>剩余</font><font color='#fa5c5c'>" + ref.remain_term + "</font><font color='#7b7b81'>课节</font>"));
        }
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_student_sex)
        ImageView mStuendSex;

        @Bind(R.id.tv_student_name)
        TextView mStudentName;

        @Bind(R.id.tv_student_mobile)
        TextView mStudentMobile;

        @Bind(R.id.tv_class_info)
        TextView mClassName;

        @Bind(R.id.tv_class_info_remain)
        TextView mReaminCnt;

        @Bind(R.id.cell_item_view)
        View mCellView;

        View mView;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            mView = itemView;
        }
    }

}
