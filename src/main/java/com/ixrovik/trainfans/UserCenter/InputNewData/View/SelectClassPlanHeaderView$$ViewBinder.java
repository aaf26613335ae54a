/*
 * Binds and unbinds SelectClassPlanHeaderView's tipText. bind finds the required view with id
 * tv_section_title in source and casts it to TextView, and unbind clears the field.
 */
package com.ixrovik.trainfans.UserCenter.InputNewData.View;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class SelectClassPlanHeaderView$$ViewBinder<T extends SelectClassPlanHeaderView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field name in its message when the id is missing.
    view = (View) finder.findRequiredView(source, R.id.tv_section_title, "field 'tipText'");
    target.tipText = (TextView) finder.castView(view, R.id.tv_section_title, "field 'tipText'");
  }

  @Override public void unbind(T target) {
    target.tipText = null;
  }
}
