package com.ixrovik.trainfans.Widgt.addressWheel;

import android.content.Context;

import java.util.List;

/**
 * wheelView 基础数据适配
 * @param <T>
 */
public abstract class BaseWheelAdapter<T> extends AbstractWheelTextAdapter {

	// item list
	protected List<T> mList = null;

	/**
	 * Default length of shown text
	 */
	public static final int DEFAULT_LENGTH = -1;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param list
	 *            the list of items
	 */
	public BaseWheelAdapter(Context context, List<T> list) {
		// The length argument is accepted but never stored, so both constructors behave the same.
		this(context, list, DEFAULT_LENGTH);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param list
	 *            the list of items
	 * @param length
	 *            the length of shown text (currently unused)
	 */
	public BaseWheelAdapter(Context context, List<T> list, int length) {
		super(context);
		// The list is kept as given, so later changes to it show up in the count and items.
		mList = list;
	}

	/**
	 * Returns null for any index outside the list, including on an empty list.
	 */
	public T getItemData(int index) {
		if (index >= 0 && index < mList.size()) {
			return mList.get(index);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// The count follows the list's current size, not its size at construction.
		return mList.size();
	}
}
