/*
 * Connects AddNewClassAct's three view fields to the views with the matching resource ids, after
 * the base binder has bound its own fields, and clears them again on unbind. Each lookup uses
 * findRequiredView, so a missing id makes binding fail instead of leaving a field null.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AddNewClassAct$$ViewBinder<T extends AddNewClassAct> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
    target.mCenterTitle = finder.castView(view, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
    view = finder.findRequiredView(source, R.id.rlv_bottom_manager_layout, "field 'mSavelayout'");
    target.mSavelayout = finder.castView(view, R.id.rlv_bottom_manager_layout, "field 'mSavelayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Fields are cleared after the base class's unbind has run, matching the order used in bind,
    // so the activity keeps no references to these views once it is unbound.
    target.mCenterTitle = null;
    target.mSavelayout = null;
    target.mRecyclerview = null;
  }
}
