/*
 * Binds the activity's top RecyclerView after the base activity binder has bound its own views,
 * and clears it after the base binder releases its views.
 */
package com.ixrovik.trainfans.ERP.Home.Controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class FunctionEditAct$$ViewBinder<T extends com.ixrovik.trainfans.ERP.Home.Controller.FunctionEditAct> extends BaseActivity$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails at bind time when the layout lacks recycler_top, so the field is
    // never left null after a successful bind.
    view = finder.findRequiredView(source, R.id.recycler_top, "field 'mTopRecyclerView'");
    target.mTopRecyclerView = finder.castView(view, R.id.recycler_top, "field 'mTopRecyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTopRecyclerView = null;
  }
}
