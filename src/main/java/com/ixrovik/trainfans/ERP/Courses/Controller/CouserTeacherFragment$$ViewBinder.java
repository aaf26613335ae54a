/*
 * Binds the view with id container_layout to the fragment's mContainer field when ButterKnife
 * binds the fragment, and sets that field back to null on unbind. findRequiredView looks the view
 * up in the source, and castView casts it to the field's type.
 */
package com.ixrovik.trainfans.ERP.Courses.Controller;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class CouserTeacherFragment$$ViewBinder<T extends CouserTeacherFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.container_layout, "field 'mContainer'");
    }

    @Override
    public void unbind(T target) {
        target.mContainer = null;
    }
}
