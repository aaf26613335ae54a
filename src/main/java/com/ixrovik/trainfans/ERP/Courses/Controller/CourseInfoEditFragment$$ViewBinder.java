/*
 * Generated binder: bind finds the required view with id recyclerview in the source, casts it and
 * stores it in the fragment's mRecyclerview, and unbind sets that field back to null.
 */
package com.ixrovik.trainfans.ERP.Courses.Controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CourseInfoEditFragment$$ViewBinder<T extends com.ixrovik.trainfans.ERP.Courses.Controller.CourseInfoEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if no view has this id, and the field name appears in its message.
    view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (SwipeMenuRecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerview = null;
  }
}
