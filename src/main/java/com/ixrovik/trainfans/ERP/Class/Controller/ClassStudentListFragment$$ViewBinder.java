/*
 * Finds the container_layout view in the source and assigns it to the fragment's mContainer;
 * unbind sets it back to null. Unlike the activity binder, it has no base binder to call.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class ClassStudentListFragment$$ViewBinder<T extends ClassStudentListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.container_layout, "field 'mContainer'");
    }

    @Override public void unbind(T target) {

        target.mContainer = null;
    }
}
