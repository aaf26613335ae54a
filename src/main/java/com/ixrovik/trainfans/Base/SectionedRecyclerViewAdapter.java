/*
 * Maps a flat RecyclerView position to a section and a place within it by walking each section's
 * row count. It then sends view-type choice, creation and binding to the subclass's header, footer
 * or item hooks. Nothing is cached: every call asks the subclass for its counts again, so a
 * subclass only has to change its data and notify.
 */
package com.ixrovik.trainfans.Base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * List made of sections. Each section is a header row (H), its item rows (VH) and, when
 * hasFooterInSection says so, a footer row (F). Item rows are inflated from getResourceId.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder, X extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION_HEADER = -1;
    private static final int TYPE_SECTION_FOOTER = -2;
    private static final int TYPE_ITEM = -3;

    /**
     * Set by the subclass constructor.
     */
    protected LayoutInflater mInflater;
    protected AdapterView.OnItemClickListener mItemClickListener;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract int getResourceId();

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(View itemView);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // Each section takes one header row, its items and, if it has one, a footer row.
            count += 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = placeOf(position);
        if (place[1] == -1) {
            return TYPE_SECTION_HEADER;
        } else if (place[1] == getItemCountForSection(place[0])) {
            return TYPE_SECTION_FOOTER;
        }
        return getSectionItemViewType(place[0], place[1]);
    }

    /**
     * The view type of an item row; any type but the header and footer ones makes an item row.
     */
    protected int getSectionItemViewType(int section, int position) {
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        // Every item row uses the one getResourceId layout, whatever item type was chosen, and
        // mInflater must be set by this point.
        return onCreateItemViewHolder(mInflater.inflate(getResourceId(), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = placeOf(position);
        if (place[1] == -1) {
            onBindSectionHeaderViewHolder((H) holder, place[0]);
        } else if (place[1] == getItemCountForSection(place[0])) {
            onBindSectionFooterViewHolder((F) holder, place[0]);
        } else {
            onBindItemViewHolder((VH) holder, place[0], place[1]);
        }
    }

    /**
     * The section of a list position and the place in it: -1 for the header, the item index, or
     * the item count for the footer.
     */
    private int[] placeOf(int position) {
        // The position must be below getItemCount; past the end, the loop keeps asking for
        // sections that do not exist. Example: a section of 2 items with no footer, then one of 3
        // items with a footer, take rows 0–2 and 3–7. Position 7 leaves 4 after the first section,
        // so the result is section 1, place 3, which is the footer.
        int section = 0;
        int rows = 1 + getItemCountForSection(0) + (hasFooterInSection(0) ? 1 : 0);
        while (position >= rows) {
            position -= rows;
            section++;
            rows = 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
        }
        // Subtracting one turns the header's offset 0 into -1 and the item offsets into item
        // indexes.
        return new int[]{section, position - 1};
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // The listener is only stored here; subclasses decide when to call it.
        mItemClickListener = listener;
    }

    /**
     * A sectioned list has no load-more row, so the listener is never called.
     */
    public void setLoadMoreListener(BaseAdapter.RecyclerAdapterListener listener) {
    }
}
