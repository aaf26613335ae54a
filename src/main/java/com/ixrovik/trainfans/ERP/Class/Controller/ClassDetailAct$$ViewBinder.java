/*
 * Binds the class detail activity's page indicator, view pager and tab bar to its fields, after
 * the base activity binder has bound its own fields; unbind runs the base unbind and then sets
 * these same three fields back to null.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class ClassDetailAct$$ViewBinder<T extends ClassDetailAct> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs first so the base activity's fields are bound before this subclass's fields.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with an error naming the quoted field if the layout lacks this
        // id, so a renamed layout id breaks binding at startup.
        view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'mIndicator'");
        target.mIndicator = finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'mIndicator'");
        view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.tab_bar_layout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tab_bar_layout, "field 'mTabLayout'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mIndicator = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
