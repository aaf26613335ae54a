/*
 * Does the same for a weekly term row, filling WeekDayViewHolder's title, time and divider fields
 * by id and setting them to null on unbind.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class ClassBaseInfoAdapter$WeekDayViewHolder$$ViewBinder<T extends ClassBaseInfoAdapter.WeekDayViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cell_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_cell_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_right_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.tv_right_content, "field 'mContent'");
    // The divider is kept as a plain View with no cast, since only its layout params are changed
    // when a row is bound.
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mContent = null;
    target.mLine = null;
  }
}
