/*
 * A LinearLayout that shows an adapter as five stacked rows around mCurrentItem. It rebuilds every
 * row view on each change instead of scrolling. setCurrentItem() clamps the index, rebuilds the
 * rows and notifies the listener. setViewAdapter() resets to item 0 without notifying.
 */
package com.ixrovik.trainfans.Widgt.addressWheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A wheel of adapter items: five rows show, the middle one is the current item. Tapping another
 * row makes it current; empty rows fill the slots before the first item and after the last.
 */
public class MyWheelView extends LinearLayout {

	private static final int VISIBLE_ITEMS = 5;

	private MyWheelViewAdapter mAdapter;
	private int mCurrentItem;
	private MyOnWheelChangedListener mChangedListener;

	public MyWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Starts the wheel on the first item.
	 */
	public void setViewAdapter(MyWheelViewAdapter adapter) {
		mAdapter = adapter;
		mCurrentItem = 0;
		showItems();
	}

	public void setChangedListener(MyOnWheelChangedListener listener) {
		mChangedListener = listener;
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * An index out of the items is moved to the nearest one; the listener hears only a change.
	 */
	public void setCurrentItem(int index) {
		int old = mCurrentItem;
		// Example with 10 items: 12 becomes 9 and -1 becomes 0.
		mCurrentItem = Math.max(0, Math.min(mAdapter.getItemsCount() - 1, index));
		showItems();
		if (old != mCurrentItem) {
			mChangedListener.onChanged(this, old, mCurrentItem);
		}
	}

	private void showItems() {
		removeAllViews();
		for (int row = 0; row < VISIBLE_ITEMS; row++) {
			// Rows 0 to 4 map to the indexes from current - 2 to current + 2.
			int index = mCurrentItem + row - VISIBLE_ITEMS / 2;
			View item;
			if (index >= 0 && index < mAdapter.getItemsCount()) {
				// Null is passed as convertView, so each rebuild creates fresh views.
				item = mAdapter.getItem(index, null, this);
				item.setOnClickListener(v -> setCurrentItem(index));
			} else {
				item = mAdapter.getEmptyItem(null, this);
			}
			// The current row is fully opaque and the others are faded to 0.4.
			item.setAlpha(index == mCurrentItem ? 1f : 0.4f);
			// A height of 0 with weight 1 gives each of the five rows an equal share of the
			// wheel's height.
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
	}
}
