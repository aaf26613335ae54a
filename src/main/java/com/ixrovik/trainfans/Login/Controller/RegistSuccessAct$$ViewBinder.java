/*
 * Binds RegistSuccessAct's acknowledge icon and its title bar left icon by resource id, as
 * required views cast to ImageView, after the base binder has run. unbind first lets the base
 * class unbind and then nulls both fields, so the activity no longer holds these views.
 */
package com.ixrovik.trainfans.Login.Controller;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class RegistSuccessAct$$ViewBinder<T extends RegistSuccessAct> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.icon_iknow, "field 'iKnowIcon'");
        target.iKnowIcon = (ImageView) finder.castView(view, R.id.icon_iknow, "field 'iKnowIcon'");
        view = finder.findRequiredView(source, R.id.iv_basetitle_leftimg, "field 'leftIcon'");
        target.leftIcon = (ImageView) finder.castView(view, R.id.iv_basetitle_leftimg, "field 'leftIcon'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.iKnowIcon = null;
        target.leftIcon = null;
    }
}
