/*
 * Binds the layout's container view into the activity's mContainer field after the base binder
 * runs, and clears it on unbind.
 */
package com.ixrovik.trainfans.ERP.StudentList.Controller;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class StudentListAct$$ViewBinder<T extends StudentListAct> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if the layout has no
    // container_layout view.
    view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container_layout, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mContainer = null;
  }
}
