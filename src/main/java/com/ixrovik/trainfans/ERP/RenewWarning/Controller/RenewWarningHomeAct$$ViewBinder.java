/*
 * ButterKnife binder for the activity: after the base class binds its own views, it finds the
 * container layout, header tip layout and tip text view by id, casts them and stores them on the
 * activity. findRequiredView fails with the given field description when an id is absent, and
 * unbind clears the same three fields after the base unbind.
 */
package com.ixrovik.trainfans.ERP.RenewWarning.Controller;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class RenewWarningHomeAct$$ViewBinder<T extends RenewWarningHomeAct> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container_layout, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.rlv_header_tipview, "field 'headerTipView'");
    target.headerTipView = finder.castView(view, R.id.rlv_header_tipview, "field 'headerTipView'");
    view = finder.findRequiredView(source, R.id.tv_error_tip_text, "field 'switchCntView'");
    target.switchCntView = finder.castView(view, R.id.tv_error_tip_text, "field 'switchCntView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling these fields drops the activity's references to the views once unbinding is done.
    target.mContainer = null;
    target.headerTipView = null;
    target.switchCntView = null;
  }
}
