/*
 * Looks up the five title bar views in the bound source and assigns them to BaseActivity's fields;
 * unbind sets the same fields back to null. Each lookup goes through findRequiredView and then
 * castView, which checks the view against the field's type. Each pair of calls stands alone, so
 * their order does not matter.
 */
package com.ixrovik.trainfans.Base;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

/**
 * Binds the title bar fields of BaseActivity; the screens' binders call it first.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the layout lacks this id, so every screen layout that
        // binds must include the title bar.
        view = finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
        // castView throws with the field description if the view is not of the field's type.
        target.mCenterTitle = finder.castView(view, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
        view = finder.findRequiredView(source, R.id.iv_basetitle_leftimg, "field 'mLeftManagerBt'");
        target.mLeftManagerBt = finder.castView(view, R.id.iv_basetitle_leftimg, "field 'mLeftManagerBt'");
        view = finder.findRequiredView(source, R.id.iv_right_manager_bt, "field 'mRightManagerBt'");
        target.mRightManagerBt = finder.castView(view, R.id.iv_right_manager_bt, "field 'mRightManagerBt'");
        view = finder.findRequiredView(source, R.id.iv_right_second_manager_bt, "field 'mRightSecondManagerBt'");
        target.mRightSecondManagerBt = finder.castView(view, R.id.iv_right_second_manager_bt, "field 'mRightSecondManagerBt'");
        view = finder.findRequiredView(source, R.id.tv_basetitle_right, "field 'mRightManagerTv'");
        target.mRightManagerTv = finder.castView(view, R.id.tv_basetitle_right, "field 'mRightManagerTv'");
    }

    @Override public void unbind(T target) {
        // Clearing the fields drops the activity's references to the layout's views.
        target.mCenterTitle = null;
        target.mLeftManagerBt = null;
        target.mRightManagerBt = null;
        target.mRightSecondManagerBt = null;
        target.mRightManagerTv = null;
    }
}
