/*
 * Article list adapter built on a swipe-menu base adapter. It supplies the row layout, a holder
 * factory and per-row binding, and binding only wires a card click to the shared item-click
 * listener.
 */
package com.ixrovik.trainfans.ERP.Home.View;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Recovery.Model.Article;

import java.util.ArrayList;

public class BillHomeAdapter extends BaseSwipMenuAdapter<Article> {

    public BillHomeAdapter(Context context, ArrayList<Article> datas) {
        super(context,datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_billhomelist_item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view,mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because every holder comes from onCreateItemHolderViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Rows bound before a listener is set get no click handler until they are bound again.
        if (null != mItemClickListener) {
            itemViewHolder.mCellView.setOnClickListener(view -> {
                // Only the position captured at bind time is passed; the parent and view are null
                // and the id is zero, so the listener must work from position alone.
                mItemClickListener.onItemClick(null, null, position, 0);
            });
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.cell_item_view)
        CardView mCellView;

        View mView;
        public ItemViewHolder(View v, Context context) {
            super(v);
            // Fills mCellView through the generated binder, so the layout must contain
            // cell_item_view.
            ButterKnife.bind(this, v);
            mView =v;
        }
    }
}
