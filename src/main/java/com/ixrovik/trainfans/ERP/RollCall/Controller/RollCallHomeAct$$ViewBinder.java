/*
 * Looks up each required view in the layout and stores it in the matching field of a
 * RollCallHomeAct, then clears those same fields on unbind. The base binder runs first in both
 * directions, so the inherited fields are handled before these.
 */
package com.ixrovik.trainfans.ERP.RollCall.Controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class RollCallHomeAct$$ViewBinder<T extends RollCallHomeAct> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base class binding runs first, so its fields are filled before this class adds its
        // own.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted field description if the id is absent, so a
        // layout that lacks any of these ids stops binding.
        view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.container_layout, "field 'mContainer'");

        view = finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
        target.mCenterTitle = finder.castView(view, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");

        view = finder.findRequiredView(source, R.id.rlv_helper_sign, "field 'mHelpSignLayout'");
        target.mHelpSignLayout = finder.castView(view, R.id.rlv_helper_sign, "field 'mHelpSignLayout'");

        view = finder.findRequiredView(source, R.id.rlv_sign_class, "field 'mHelpSignClassLayout'");
        target.mHelpSignClassLayout = finder.castView(view, R.id.rlv_sign_class, "field 'mHelpSignClassLayout'");

        view = finder.findRequiredView(source, R.id.vertical_line, "field 'mVerticalLine'");
        // The field is declared as a plain View, so no cast is needed.
        target.mVerticalLine = view;

        view = finder.findRequiredView(source, R.id.week_calendar, "field 'weekCalendar'");
        target.weekCalendar = finder.castView(view, R.id.week_calendar, "field 'weekCalendar'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Nulling every bound reference lets the activity release its views once it is unbound.
        target.mContainer = null;
        target.mCenterTitle = null;
        target.mHelpSignLayout = null;
        target.mHelpSignClassLayout = null;
        target.mVerticalLine = null;
        target.weekCalendar = null;
    }
}
