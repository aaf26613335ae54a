/*
 * Binds ChangeClassPlanFooterView's blank spacer and title text to views in its inflated layout by
 * id, and nulls both on unbind.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class ChangeClassPlanFooterView$$ViewBinder<T extends com.ixrovik.trainfans.ERP.Class.View.ChangeClassPlanFooterView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The spacer field is a plain View, so it is assigned without a cast. The title is cast to
    // TextView.
    view = finder.findRequiredView(source, R.id.top_blankview, "field 'mBlankView'");
    target.mBlankView = view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mBlankView = null;
    target.mTitle = null;
  }
}
