/*
 * Lists past renewal-warning SMS records, one row per RewarningSMS showing its creation time and
 * content. It uses BaseAdapter's hooks for the layout, the holder and binding.
 */
package com.ixrovik.trainfans.ERP.RenewWarning.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseAdapter;
import com.ixrovik.trainfans.ERP.RenewWarning.Model.RewarningSMS;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class RewarningSMSAdapter extends BaseAdapter<RewarningSMS> {
    public RewarningSMSAdapter(Context context, ArrayList<RewarningSMS> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_warning_message_history_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view,mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        RewarningSMS ref = mDatas.get(position);
        // Both strings are shown as received; create_time is not reformatted here.
        itemHolder.mTimeTv.setText(ref.create_time);
        itemHolder.mContentTv.setText(ref.dynamic_content);
        if (mItemClickListener != null) {
            // The whole message layout is the tap target and only the position is reported. No
            // listener is attached when none is set at bind time.
            itemHolder.mMessageLayout.setOnClickListener(v -> mItemClickListener.onItemClick(null, null, position, 0));
        }
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_contact_time)
        TextView mTimeTv;

        @Bind(R.id.tv_contact_content)
        TextView mContentTv;

        @Bind(R.id.rlv_message_layout)
        RelativeLayout mMessageLayout;

        View mView;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            mView = itemView;
        }
    }

}
