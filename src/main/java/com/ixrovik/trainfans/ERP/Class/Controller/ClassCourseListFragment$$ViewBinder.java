/*
 * Binds the container_layout view into the fragment's mContainer field, throwing via
 * findRequiredView if the layout lacks it, and clears the field on unbind so the fragment holds no
 * stale view.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class ClassCourseListFragment$$ViewBinder<T extends ClassCourseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container_layout, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mContainer = null;
  }
}
