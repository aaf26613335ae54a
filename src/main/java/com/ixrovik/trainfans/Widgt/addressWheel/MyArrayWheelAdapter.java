/*
 * Wheel adapter over a fixed array; an item that is already a CharSequence is its own label,
 * otherwise its toString() is used.
 */
package com.ixrovik.trainfans.Widgt.addressWheel;

import android.content.Context;

/**
 * wheelView 数据适配器
 * @param <T>
 */
public class MyArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	// items
	private T[] items;
	public MyArrayWheelAdapter(Context context,T[] items) {
		super(context);
		this.items = items;
	}
	
	@Override
	public CharSequence getItemText(int index) {
		// Indexes outside 0..length-1 give null instead of throwing.
		if (index >= 0 && index < items.length) {
			T item = items[index];
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		return null;
	}
	
	@Override
	public int getItemsCount() {
		return items.length;
	}
}
