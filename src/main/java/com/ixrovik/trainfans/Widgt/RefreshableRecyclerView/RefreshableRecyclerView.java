/*
 * Wraps a swipe-menu RecyclerView in a SwipeRefreshLayout and turns two gestures into callbacks. A
 * pull-down or autoRefresh() resets the load-more guard and calls refresh(). A downward scroll
 * that reaches the bottom calls loadMore(), at most once per item count. The two paths share
 * mLoadMoreCount: loadMore() records the count, and refresh() clears it so paging can start again.
 * The caller ends the spinner with setRefreshing(false) once its data arrives.
 */
package com.ixrovik.trainfans.Widgt.RefreshableRecyclerView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovik.trainfans.Base.BaseAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * A pull-to-refresh list: a SwipeRefreshLayout holding a swipe-menu list. Not a View itself; the
 * screen adds getView() to its container. Pulling down or autoRefresh() calls refresh(); scrolling
 * to the end of the list calls loadMore().
 */
public class RefreshableRecyclerView {

    public interface RefreshCallback {
        void refresh();

        void loadMore();
    }

    private SwipeRefreshLayout mRefreshLayout;
    private SwipeMenuRecyclerView mRecyclerView;
    private RefreshCallback mCallback;
    /**
     * Item count of the list when loadMore was last called, -1 after a refresh. A load-more that
     * leaves the list at that count has brought nothing, so no more are asked for until a refresh.
     */
    private int mLoadMoreCount = -1;

    public RefreshableRecyclerView(Context context, RefreshCallback callback) {
        mCallback = callback;
        mRecyclerView = new SwipeMenuRecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a scroll down that reaches the end asks for more.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        mRefreshLayout = new SwipeRefreshLayout(context);
        mRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                  ViewGroup.LayoutParams.MATCH_PARENT));
        mRefreshLayout.addView(mRecyclerView);
        // Pull-downs go through refresh() so the load-more guard is reset before the callback
        // runs.
        mRefreshLayout.setOnRefreshListener(this::refresh);
    }

    private void refresh() {
        // The guard is reset before the callback, so a refresh that ends with the same item count
        // as the last load-more does not block the next load-more.
        mLoadMoreCount = -1;
        mCallback.refresh();
    }

    private void loadMore() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // An adapter that asks for the next page as its load-more row is bound is not asked twice.
        if (adapter == null || mRefreshLayout.isRefreshing() || adapter.getItemCount() == mLoadMoreCount
                || adapter instanceof BaseAdapter && ((BaseAdapter) adapter).loadsMoreItself()) {
            // Example: a list of 20 rows has asked for more and the next page comes back empty, so
            // the count stays 20. Every later scroll to the end returns here until a refresh
            // clears the guard. Load-more is also skipped while the spinner is showing.
            return;
        }
        // The count is recorded before the callback, so scroll events that arrive while the page
        // is loading find the same count and are ignored.
        mLoadMoreCount = adapter.getItemCount();
        mCallback.loadMore();
    }

    public View getView() {
        return mRefreshLayout;
    }

    public SwipeMenuRecyclerView getRecyclerview() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows the spinner and runs the refresh callback, as a pull-down does.
     */
    public void autoRefresh() {
        // setRefreshing(true) does not fire the OnRefreshListener, so refresh() is called
        // directly.
        mRefreshLayout.setRefreshing(true);
        refresh();
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }
}
