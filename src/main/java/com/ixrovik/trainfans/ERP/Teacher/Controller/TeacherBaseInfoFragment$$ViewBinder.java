/*
 * Binds the fragment's required recycler view into its mRecyclerview field, with the finder
 * rejecting a layout that lacks R.id.recyclerview, and clears the field again on unbind.
 */
package com.ixrovik.trainfans.ERP.Teacher.Controller;

import android.view.View;

import com.ixrovik.trainfans.R;

public class TeacherBaseInfoFragment$$ViewBinder<T extends com.ixrovik.trainfans.ERP.Teacher.Controller.TeacherBaseInfoFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the destroyed view hierarchy be released while the fragment
    // instance itself lives on.
    target.mRecyclerview = null;
  }
}
