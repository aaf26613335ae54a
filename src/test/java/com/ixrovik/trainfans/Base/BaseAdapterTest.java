/*
 * Checks the two RecyclerView adapter bases. AddClassTermAdapter exercises the flat one, with its
 * optional header, load-more row and footer. TwoSections exercises SectionedRecyclerViewAdapter's
 * mapping of flat positions onto section headers, items and footers. Views are created and bound
 * by calling the adapters directly against a bare FrameLayout parent, with no RecyclerView or
 * layout pass involved.
 */
package com.ixrovik.trainfans.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrovik.trainfans.ERP.Class.View.AddClassTermAdapter;
import com.ixrovik.trainfans.ERP.RollCall.View.RollCallHeaderViewHolder;
import com.ixrovik.trainfans.ERP.SignUp.View.SignUpFooterHolder;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * A plain parent for inflating holders, since no RecyclerView is used here.
     */
    private final ViewGroup mParent = new FrameLayout(mContext);

    @Test
    public void headerContentAndLoadMoreRows() {
        AddClassTermAdapter adapter = new AddClassTermAdapter(mContext, new ArrayList<>(Arrays.asList("添加课节", "开始时间")));
        View header = new BaseBlankHeaderView(mContext).getView();
        adapter.setHeaderView(header);
        adapter.canLoadMore(true);
        int[] loads = {0};
        adapter.setLoadMoreListener(() -> loads[0]++);

        // The header, the two titles and the load-more row give 4. View types are 0 for the
        // header, 1 for content and 2 for the last row.
        assertEquals(4, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(2));
        assertEquals(2, adapter.getItemViewType(3));
        assertSame(header, adapter.onCreateViewHolder(mParent, 0).itemView);

        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(mParent, 1);
        // Position 2 binds the second title because the header shifts all content down by one.
        adapter.onBindViewHolder(row, 2);
        assertEquals("开始时间", ((TextView) row.itemView.findViewById(R.id.tv_cell_title)).getText().toString());

        // Binding the last row fires the load-more listener, so one bind gives one call.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(mParent, 2), 3);
        assertEquals(1, loads[0]);

        // With no more pages the last row goes; a footer view then takes its place.
        adapter.canLoadMore(false);
        assertEquals(3, adapter.getItemCount());
        View footer = new View(mContext);
        adapter.setFooterView(footer);
        // With no more pages, type 2 at position 3 now means the footer, and creating type 2
        // returns the footer view instead of a load-more row.
        assertEquals(2, adapter.getItemViewType(3));
        assertSame(footer, adapter.onCreateViewHolder(mParent, 2).itemView);
    }

    /**
     * Two sections: one item with a footer, then two items without.
     */
    static class TwoSections extends SectionedRecyclerViewAdapter<RollCallHeaderViewHolder, PublicContentViewHolder, SignUpFooterHolder, RecyclerView.ViewHolder> {
        /**
         * Each bind appends a label, recording which section and row every flat position mapped
         * to.
         */
        ArrayList<String> bound = new ArrayList<>();

        TwoSections(Context context) {
            // mInflater is set here because the header and footer creators below use it.
            mInflater = LayoutInflater.from(context);
        }

        @Override protected int getSectionCount() { return 2; }

        @Override protected int getItemCountForSection(int section) { return section == 0 ? 1 : 2; }

        @Override protected boolean hasFooterInSection(int section) { return section == 0; }

        /**
         * Layout for item rows. Its inflated view is what reaches onCreateItemViewHolder.
         */
        @Override protected int getResourceId() { return R.layout.viewholder_baseinfocell_layout; }

        @Override
        protected RollCallHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
            return new RollCallHeaderViewHolder(mInflater.inflate(R.layout.viewholder_rollcall_header_layout, parent, false));
        }

        @Override
        protected SignUpFooterHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
            return new SignUpFooterHolder(mInflater.inflate(R.layout.viewholder_signup_footer_layout, parent, false));
        }

        @Override
        protected PublicContentViewHolder onCreateItemViewHolder(View itemView) {
            return new PublicContentViewHolder(itemView);
        }

        @Override
        protected void onBindSectionHeaderViewHolder(RollCallHeaderViewHolder holder, int section) {
            bound.add("header " + section);
        }

        @Override
        protected void onBindSectionFooterViewHolder(SignUpFooterHolder holder, int section) {
            bound.add("footer " + section);
        }

        @Override
        protected void onBindItemViewHolder(PublicContentViewHolder holder, int section, int position) {
            bound.add("item " + section + "," + position);
        }
    }

    @Test
    public void sectionsMapToHeaderItemAndFooterRows() {
        TwoSections adapter = new TwoSections(mContext);

        // Section 0 gives a header, one item and a footer, which is 3 rows. Section 1 gives a
        // header and two items, another 3, so the total is 6.
        assertEquals(6, adapter.getItemCount());
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Each position is created with its own view type and then bound, as a RecyclerView
            // would do, so bound records the mapping for every row.
            adapter.onBindViewHolder(adapter.onCreateViewHolder(mParent, adapter.getItemViewType(position)), position);
        }

        assertEquals(Arrays.asList("header 0", "item 0,0", "footer 0", "header 1", "item 1,0", "item 1,1"), adapter.bound);
        // Header, item and footer rows must get different view types so that each one is created
        // by its own method.
        assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(1));
        assertTrue(adapter.getItemViewType(2) != adapter.getItemViewType(1));
    }
}
