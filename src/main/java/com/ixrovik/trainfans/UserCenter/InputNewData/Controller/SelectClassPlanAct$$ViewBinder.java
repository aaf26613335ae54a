/*
 * Looks up the two required views of SelectClassPlanAct by id after the base binder runs and
 * assigns them to its fields, then clears those fields on unbind. findRequiredView fails, naming
 * the quoted field, when a layout lacks either id.
 */
package com.ixrovik.trainfans.UserCenter.InputNewData.Controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class SelectClassPlanAct$$ViewBinder<T extends SelectClassPlanAct> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container_layout, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.rlv_save_layout, "field 'mSaveLayout'");
    target.mSaveLayout = finder.castView(view, R.id.rlv_save_layout, "field 'mSaveLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's view references once it unbinds.
    target.mContainer = null;
    target.mSaveLayout = null;
  }
}
