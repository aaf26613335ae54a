/*
 * Base class for text wheel adapters: subclasses supply only getItemText. This class builds
 * centred TextViews at 16 sp and keeps the data-set observers in a DataSetObservable. getItem()
 * starts from getEmptyItem(), so filled and blank rows look the same and are the same size.
 */
package com.ixrovik.trainfans.Widgt.addressWheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are one line of text each, given by getItemText.
 */
public abstract class AbstractWheelTextAdapter implements MyWheelViewAdapter {

	protected Context context;
	private DataSetObservable mObservable = new DataSetObservable();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Starting from the blank row keeps all styling in one place; only the text is set here.
		TextView textView = (TextView) getEmptyItem(convertView, parent);
		textView.setText(getItemText(index));
		return textView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView textView = convertView != null ? (TextView) convertView : new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(16);
		// Clears any text left on a reused view, so a recycled row stays blank until getItem sets
		// its text.
		textView.setText("");
		return textView;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservable.unregisterObserver(observer);
	}
}
