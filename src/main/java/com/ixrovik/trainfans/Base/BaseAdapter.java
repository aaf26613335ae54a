/*
 * Lays out a list as an optional header, the mDatas rows and one optional last row, working out
 * each row's kind from its position. Binding that last row while mCanLoadMore is set calls the
 * load-more listener, which is how paging is triggered. Subclasses only inflate and bind content
 * rows, with positions already shifted past the header. Any change to the header, the footer or
 * the load-more flag refreshes the whole list.
 */
package com.ixrovik.trainfans.Base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.infrastructure.utils.AppUtil;

import java.util.ArrayList;

/**
 * List adapter with an optional header row and one last row that is either the footer view or,
 * while more pages can load, the load-more row. View types: 0 header, 1 content, 2 footer /
 * load more; subclasses may give content rows other types.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected ArrayList<T> mDatas;
    protected LayoutInflater mInflater;
    protected AdapterView.OnItemClickListener mItemClickListener;
    protected View mHeaderView;
    protected View mFooterView;
    protected boolean mCanLoadMore;
    protected LoadMoreView mLoadMoreView;
    protected RecyclerAdapterListener mListener;
    // Read by ClassBaseInfoAdapter, which binds its rows itself.
    protected OnRecyclerViewScroll mOnRecyclerViewScroll;
    protected boolean mRefreshMore;
    protected RefreshMoreListener mRListener;

    public BaseAdapter(Context context, ArrayList<T> datas) {
        mContext = context;
        // Held by reference, so the caller's later additions appear after a notify call.
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        // Built once and reused as the last row each time one is needed.
        mLoadMoreView = new LoadMoreView(context);
    }

    /**
     * The item layout, inflated for every content row.
     */
    protected abstract int getResourceId();

    protected abstract RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView);

    /**
     * position is the index in mDatas (the header row is already subtracted).
     */
    protected abstract void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public int getItemCount() {
        // Example: a header, 10 items and mCanLoadMore true give 1 + 1 + 10 = 12 rows.
        return (mHeaderView != null ? 1 : 0) + (mCanLoadMore || mFooterView != null ? 1 : 0) + mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && mHeaderView != null) {
            return 0;
        } else if (position == getItemCount() - 1 && (mCanLoadMore || mFooterView != null)) {
            return 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            // ViewHolder is abstract, hence the empty anonymous subclass around the header view.
            return new RecyclerView.ViewHolder(mHeaderView) {
            };
        } else if (viewType == 2) {
            // A set footer view takes precedence over the load-more row.
            return new RecyclerView.ViewHolder(mFooterView != null ? mFooterView : mLoadMoreView.getView()) {
            };
        }
        // Every other type gets the inflated item layout here.
        return onCreateItemHolderViewHolder(mInflater.inflate(getResourceId(), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        // A set footer with mCanLoadMore false reaches this branch and does nothing.
        if (type == 2) {
            // Binding the last row asks for the next page.
            if (mCanLoadMore && mListener != null) {
                // This runs on every bind of the last row, including rebinds after
                // notifyDataSetChanged.
                mListener.OnLoadMore();
            }
        } else if (type != 0) {
            // With a header, position 3 is mDatas index 2.
            onBindContentViewHolder(viewHolder, position - (mHeaderView == null ? 0 : 1));
        }
    }

    /**
     * True when the adapter asks for the next page itself, as its load-more row is bound.
     */
    public boolean loadsMoreItself() {
        // Only whether a listener is set counts here; mCanLoadMore is not checked.
        return mListener != null;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setLoadMoreListener(RecyclerAdapterListener listener) {
        mListener = listener;
    }

    /**
     * Adds or removes the load-more row at the end of the list.
     */
    public void canLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        // A full refresh, because the last row may appear, vanish or change kind.
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    public interface RecyclerAdapterListener {
        void OnLoadMore();
    }

    public interface OnRecyclerViewScroll {
        void onScroll(int position);
    }

    public interface RefreshMoreListener {
        void OnRefreshMore();
    }

    /**
     * The row shown at the end of the list while more pages can load.
     */
    protected static class LoadMoreView {

        private TextView mView;

        LoadMoreView(Context context) {
            mView = new TextView(context);
            // Its RecyclerView layout params give the row full width and a fixed 44dp height.
            mView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dip2px(context, 44)));
            mView.setGravity(Gravity.CENTER);
            mView.setText("加载中...");
        }

        public View getView() {
            return mView;
        }
    }
}
