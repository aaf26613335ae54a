/*
 * Binds the fragment's mContainer field: it finds the required container_layout view in the
 * source, casts it to RelativeLayout and stores it, and unbind sets the field back to null.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

// Generated code from Butter Knife. Do not modify!
public class ClassBaseInfoFragment$$ViewBinder<T extends com.ixrovik.trainfans.ERP.Class.Controller.ClassBaseInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, if the inflated layout lacks this id.
    view = (View) finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
    target.mContainer = (RelativeLayout) finder.castView(view, R.id.container_layout, "field 'mContainer'");
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
  }
}
