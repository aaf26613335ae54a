/*
 * Checks RefreshableRecyclerView's paging with a fake data source. Refresh sets page 1 and
 * load-more adds one; each load appends 10 rows while the page is at most mLastPage, so page 3
 * brings nothing. mLoadedPages records every page asked for, so the tests can assert the exact
 * order of refreshes and load-mores. setUp puts the view in a plain activity with RowAdapter; one
 * test swaps in a BaseAdapter that asks for pages itself.
 */
package com.ixrovik.trainfans.Widgt.RefreshableRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrovik.trainfans.Base.BaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The list as the screens use it: refresh sets page 1, load-more the next page, each loading the
 * page's rows (10 a page) into the list.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshableRecyclerViewTest {

    RefreshableRecyclerView mRefreshableRecyclerView;
    /**
     * The rows shown by RowAdapter; refresh clears them and each page appends to them.
     */
    ArrayList<String> mRows = new ArrayList<>();
    /**
     * Every page number loadData was called with, in call order, including pages that added
     * nothing.
     */
    ArrayList<Integer> mLoadedPages = new ArrayList<>();
    int mPage;
    /**
     * Pages above this add no rows: with 2, a full load gives 20 rows and page 3 comes back empty.
     */
    int mLastPage = 2;
    RowAdapter mAdapter = new RowAdapter();

    Activity mActivity;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mActivity = activity;
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        mRefreshableRecyclerView = new RefreshableRecyclerView(activity, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                mPage = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                mPage++;
                loadData();
            }
        });
        container.addView(mRefreshableRecyclerView.getView());
        mRefreshableRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Page 1 clears the rows first, so a refresh starts over. Row text uses the current size, so
     * numbering continues: page 2 adds rows 10 to 19.
     */
    private void loadData() {
        mLoadedPages.add(mPage);
        if (mPage == 1) {
            mRows.clear();
        }
        // The page check sits in the loop condition, so page 3 runs the loop zero times yet is
        // still recorded above.
        for (int i = 0; mPage <= mLastPage && i < 10; i++) {
            mRows.add("row " + mRows.size());
        }
        mRefreshableRecyclerView.getRecyclerview().getAdapter().notifyDataSetChanged();
        // Idling the main looper runs the layout and callbacks the change posted, so later scrolls
        // see the new rows.
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls up a little, then down to the end. */
    private void scrollToEnd() {
        RecyclerView list = mRefreshableRecyclerView.getRecyclerview();
        // Scrolling up first makes the long downward scroll always move the list, even when it
        // already rests at the end.
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void autoRefreshShowsTheSpinnerAndLoadsPageOne() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) mRefreshableRecyclerView.getView();
        mRefreshableRecyclerView.autoRefresh();
        assertTrue(refreshLayout.isRefreshing());
        assertEquals("[1]", mLoadedPages.toString());
        assertEquals(10, mRows.size());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAPageBringsNothing() {
        mRefreshableRecyclerView.autoRefresh();
        // Refreshing is switched off by hand because load-more is not asked for while the spinner
        // shows, as noLoadMoreWhileRefreshing checks.
        mRefreshableRecyclerView.setRefreshing(false);
        ShadowLooper.idleMainLooper();

        scrollToEnd();
        assertEquals("[1, 2]", mLoadedPages.toString());
        assertEquals(20, mRows.size());
        // The second scroll asks for page 3, which adds nothing; the third must then ask for
        // nothing more.
        scrollToEnd();
        scrollToEnd();
        // page 3 brings nothing, so no page 4 is asked for
        assertEquals("[1, 2, 3]", mLoadedPages.toString());

        // a refresh starts over and allows load-more again
        mRefreshableRecyclerView.autoRefresh();
        // After this refresh, page 1 reloads 10 rows and one scroll asks for page 2 again, so the
        // empty-page stop has been reset.
        mRefreshableRecyclerView.setRefreshing(false);
        ShadowLooper.idleMainLooper();
        scrollToEnd();
        assertEquals("[1, 2, 3, 1, 2]", mLoadedPages.toString());
    }

    @Test
    public void noLoadMoreWhileRefreshing() {
        mRefreshableRecyclerView.autoRefresh();
        scrollToEnd();
        assertEquals("[1]", mLoadedPages.toString());
    }

    @Test
    public void anAdapterThatAsksForTheNextPageItselfIsNotAskedTwice() {
        BaseAdapter<String> adapter = new BaseAdapter<String>(mActivity, mRows) {
            @Override
            protected int getResourceId() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View itemView) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                return new RecyclerView.ViewHolder(itemView) {
                };
            }

            @Override
            protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(mDatas.get(position));
            }
        };
        // The BaseAdapter gets its own load-more listener, which asks for the next page while its
        // footer row is bound.
        adapter.canLoadMore(true);
        // The adapter asks while its row is bound; the page arrives later, as a reply would.
        adapter.setLoadMoreListener(() -> mActivity.getWindow().getDecorView().post(() -> {
            mPage++;
            loadData();
        }));
        mRefreshableRecyclerView.setAdapter(adapter);
        mRefreshableRecyclerView.autoRefresh();
        mRefreshableRecyclerView.setRefreshing(false);
        ShadowLooper.idleMainLooper();

        scrollToEnd();
        // Only one page 2, so the view does not ask again while the adapter's own request is still
        // pending.
        assertEquals("[1, 2]", mLoadedPages.toString());
    }

    /**
     * Rows are 200 pixels high, so the list has a definite length to scroll through.
     */
    class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mRows.get(position));
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }
}
