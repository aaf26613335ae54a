/*
 * Binds the add-course screen's title text, bottom save layout and swipe-menu list into the target
 * activity's fields. bind lets the base binder fill inherited fields first, then looks up each
 * view by id and casts it to its field type. unbind clears the same three fields after the base
 * class has cleared its own.
 */
package com.ixrovik.trainfans.ERP.Courses.Controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class AddCouserAct$$ViewBinder<T extends com.ixrovik.trainfans.ERP.Courses.Controller.AddCouserAct> extends com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A required lookup fails with an error naming the field if the id is absent from the layout,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
    target.mCenterTitle = finder.castView(view, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
    view = finder.findRequiredView(source, R.id.rlv_bottom_manager_layout, "field 'mSavelayout'");
    target.mSavelayout = finder.castView(view, R.id.rlv_bottom_manager_layout, "field 'mSavelayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields drops the activity's references to the views once it is unbound.
    target.mCenterTitle = null;
    target.mSavelayout = null;
    target.mRecyclerview = null;
  }
}
