/*
 * Adds nothing to BaseAdapter; it only marks an adapter as meant for a SwipeMenuRecyclerView and
 * passes its arguments through.
 */
package com.ixrovik.trainfans.Base;

import android.content.Context;

import java.util.ArrayList;

/**
 * The BaseAdapter of lists shown in a SwipeMenuRecyclerView; the list itself builds the swipe
 * menus from each row's view type.
 */
public abstract class BaseSwipMenuAdapter<T> extends BaseAdapter<T> {

    public BaseSwipMenuAdapter(Context context, ArrayList<T> datas) {
        super(context, datas);
    }
}
