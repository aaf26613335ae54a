/*
 * Fills the message-history list rows from MessageHistory records on top of BaseAdapter, which
 * supplies mContext, mDatas and mItemClickListener. Each row shows the time, recipient and
 * content, and a tap on the message area reports the row position to the shared item listener.
 */
package com.ixrovik.trainfans.ERP.GroupSendMsg.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseAdapter;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageHistory;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class MsgHistoryAdapter extends BaseAdapter<MessageHistory> {


    public MsgHistoryAdapter(Context context, ArrayList<MessageHistory> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_message_history_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new MsgHistoryAdapter.ItemViewHolder(itemView, mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MsgHistoryAdapter.ItemViewHolder viewHolder = (MsgHistoryAdapter.ItemViewHolder) holder;
        MessageHistory messageHistory = mDatas.get(position);

        viewHolder.mTimeTv.setText(messageHistory.create_time);
        // Prepends a fixed label to the recipient name; dynamic_title starts as an empty string,
        // so a record without one shows only the label.
        viewHolder.mTitleTv.setText("接收人: "+messageHistory.dynamic_title);
        viewHolder.mContentTv.setText(messageHistory.dynamic_content);
        // The listener is attached only when one is set; the row position is captured at bind time
        // and the view and id arguments are passed as null and 0.
        if (mItemClickListener != null) {
            viewHolder.mMessageLayout.setOnClickListener(view -> mItemClickListener.onItemClick(null, null, position, 0));
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;

        @Bind(R.id.tv_contact_time)
        TextView mTimeTv;

        @Bind(R.id.title)
        TextView mTitleTv;

        @Bind(R.id.tv_contact_content)
        TextView mContentTv;

        @Bind(R.id.rlv_message_layout)
        RelativeLayout mMessageLayout;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mView = itemView;
        }
    }

}
