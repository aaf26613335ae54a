/*
 * Generated ButterKnife-style binder that finds the container view in the activity's layout, casts
 * it and stores it in mContainer after the base activity's own bindings; unbind clears that field
 * again.
 */
package com.ixrovik.trainfans.ERP.Teacher.Controller;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class SetTeacherRiseData$$ViewBinder<T extends SetTeacherRiseData> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when container_layout is missing, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container_layout, "field 'mContainer'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mContainer = null;
  }
}
