/*
 * Binds four views from DoRollCallAct's layout onto the activity's fields after the base binder
 * has bound its own views, and clears those fields again on unbind.
 */
package com.ixrovik.trainfans.ERP.RollCall.Controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class DoRollCallAct$$ViewBinder<T extends DoRollCallAct> extends BaseActivity$$ViewBinder<T> {

  /**
   * Each view is looked up by id in source and cast to its field's type. findRequiredView throws
   * when the id is absent, and the quoted field name goes into that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);


    View view;
    view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container_layout, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.rlv_select_all, "field 'mSelectedAllLayout'");
    target.mSelectedAllLayout = finder.castView(view, R.id.rlv_select_all, "field 'mSelectedAllLayout'");
    view = finder.findRequiredView(source, R.id.tv_select_icon, "field 'mSelectedImg'");
    target.mSelectedImg = finder.castView(view, R.id.tv_select_icon, "field 'mSelectedImg'");
    view = finder.findRequiredView(source, R.id.rlv_send_msg, "field 'mRollcallLayout'");
    target.mRollcallLayout = finder.castView(view, R.id.rlv_send_msg, "field 'mRollcallLayout'");
  }

  /**
   * Nulls the four fields after the base unbind so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);


    target.mContainer = null;
    target.mSelectedAllLayout = null;
    target.mSelectedImg = null;
    target.mRollcallLayout = null;
  }
}
