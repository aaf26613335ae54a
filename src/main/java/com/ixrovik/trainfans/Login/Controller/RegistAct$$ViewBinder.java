/*
 * Looks up the registration screen's title text, bottom save layout and swipe-menu list by
 * resource id and assigns them to RegistAct's fields, after the base binder has done its own
 * binding. Each lookup is required, and the quoted string names the field in the error message
 * when it fails. unbind clears the same three fields after the base class clears its own.
 */
package com.ixrovik.trainfans.Login.Controller;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class RegistAct$$ViewBinder<T extends RegistAct> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
        target.mCenterTitle = (TextView) finder.castView(view, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
        view = finder.findRequiredView(source, R.id.rlv_bottom_manager_layout, "field 'mSavelayout'");
        target.mSavelayout = (RelativeLayout) finder.castView(view, R.id.rlv_bottom_manager_layout, "field 'mSavelayout'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = (SwipeMenuRecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields drops this binder's references to the views once unbinding happens.
        target.mCenterTitle = null;
        target.mSavelayout = null;
        target.mRecyclerview = null;
    }
}
