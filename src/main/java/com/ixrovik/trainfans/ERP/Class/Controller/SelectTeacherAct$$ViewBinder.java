/*
 * Connects SelectTeacherAct's two RelativeLayout fields to their views, after the base binder has
 * bound the inherited fields, and clears them again on unbind. findRequiredView reports the quoted
 * field name when an id is absent, so the inflated layout must contain both ids.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class SelectTeacherAct$$ViewBinder<T extends com.ixrovik.trainfans.ERP.Class.Controller.SelectTeacherAct> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
    target.mContainer = (RelativeLayout) finder.castView(view, R.id.container_layout, "field 'mContainer'");
    view = (View) finder.findRequiredView(source, R.id.rlv_save_layout, "field 'mSaveLayout'");
    target.mSaveLayout = (RelativeLayout) finder.castView(view, R.id.rlv_save_layout, "field 'mSaveLayout'");
  }

  /**
   * The base class clears its fields first, and then this class drops its own two view references.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mContainer = null;
    target.mSaveLayout = null;
  }
}
