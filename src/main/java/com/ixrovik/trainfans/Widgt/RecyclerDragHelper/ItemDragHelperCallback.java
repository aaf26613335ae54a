/*
 * ItemTouchHelper drives this callback. It asks getMovementFlags what a holder may do, calls
 * onMove each time the dragged item crosses another, and calls onSelectedChanged at the start and
 * clearView at the end. The casts require the attached adapter to implement OnItemMoveListener and
 * every view holder to implement OnDragVHListener; otherwise a drag throws ClassCastException.
 */
package com.ixrovik.trainfans.Widgt.RecyclerDragHelper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drags items in any direction among items of the same view type, telling the adapter
 * (OnItemMoveListener) of each move and the dragged view holder (OnDragVHListener) of the drag's
 * start and end. The adapter starts drags with startDrag; there is no long-press drag or swipe.
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // The swipe flags are 0, so ItemTouchHelper never reaches onSwiped.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Items only move within their own area, e.g. "my" functions among themselves.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        ((OnItemMoveListener) recyclerView.getAdapter()).onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, so dragging continues from the
        // new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When the state returns to idle, the holder passed in can be null, so only drag starts
        // are forwarded.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ((OnDragVHListener) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        ((OnDragVHListener) viewHolder).onItemFinish();
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
