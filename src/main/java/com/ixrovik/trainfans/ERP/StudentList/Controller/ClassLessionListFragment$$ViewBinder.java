/*
 * Binds the fragment's mContainer to the container_layout view when ButterKnife binds it, and sets
 * the field back to null on unbind. If that view is absent, binding fails with the field name in
 * the message.
 */
package com.ixrovik.trainfans.ERP.StudentList.Controller;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class ClassLessionListFragment$$ViewBinder<T extends ClassLessionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container_layout, "field 'mContainer'");
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
  }
}
