/*
 * Makes a full-width, 10dp-tall empty View with RecyclerView layout params, so getView can hand it
 * to a list as a spacer header row.
 */
package com.ixrovik.trainfans.Base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.infrastructure.utils.AppUtil;

/**
 * A blank strip put above a list as its header row.
 */
public class BaseBlankHeaderView {

    private View mView;

    public BaseBlankHeaderView(Context context) {
        mView = new View(context);
        mView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dip2px(context, 10)));
    }

    public View getView() {
        return mView;
    }
}
