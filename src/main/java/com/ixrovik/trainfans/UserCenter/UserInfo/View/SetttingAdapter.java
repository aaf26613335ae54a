/*
 * Binds a list of setting titles into shared info-cell rows and reports taps by row index. The
 * adapter shows only the title text; what each row opens is decided by the listener the caller
 * sets.
 */
package com.ixrovik.trainfans.UserCenter.UserInfo.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrovik.trainfans.Base.BaseAdapter;
import com.ixrovik.trainfans.Base.PublicContentViewHolder;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

/**
 * 设置列表：每行一个标题和右边的箭头，点击时把行号交给 setOnItemClickListener 设的监听。
 */
public class SetttingAdapter extends BaseAdapter<String> {

    public SetttingAdapter(Context context, ArrayList<String> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId() {
        return R.layout.viewholder_baseinfocell_layout;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
        return new PublicContentViewHolder(itemView);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PublicContentViewHolder holder = (PublicContentViewHolder) viewHolder;
        holder.title.setText(mDatas.get(position));
        // The content text is cleared because holders are reused and these rows show titles only.
        holder.content.setText("");
        // The last row has no divider under it.
        holder.line.setVisibility(position == mDatas.size() - 1 ? View.GONE : View.VISIBLE);
        // Only the setting layout reacts to taps. The listener gets the row index as position, and
        // the id argument is always 0.
        holder.mSettingLayout.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(null, null, position, 0);
            }
        });
    }
}
