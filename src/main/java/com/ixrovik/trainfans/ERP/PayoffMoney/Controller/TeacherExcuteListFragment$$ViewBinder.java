/*
 * Connects TeacherExcuteListFragment's mContainer field to the view with id container_layout: bind
 * finds that required view in the source, casts it to RelativeLayout and stores it, and unbind
 * clears the field again.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Controller;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class TeacherExcuteListFragment$$ViewBinder<T extends TeacherExcuteListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
    target.mContainer = (RelativeLayout) finder.castView(view, R.id.container_layout, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mContainer = null;
  }
}
