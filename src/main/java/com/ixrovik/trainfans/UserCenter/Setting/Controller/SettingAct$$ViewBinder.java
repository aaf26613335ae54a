/*
 * Binds SettingAct's list and logout row on top of the base binder's views, storing each required
 * view on the target after casting it. unbind nulls both fields after the base unbind, so the
 * activity drops its view references.
 */
package com.ixrovik.trainfans.UserCenter.Setting.Controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class SettingAct$$ViewBinder<T extends SettingAct> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A missing recyclerview or rlv_logout_layout id makes findRequiredView fail, with the field
    // named in the message.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.rlv_logout_layout, "field 'mLoginoutLayout'");
    target.mLoginoutLayout = finder.castView(view, R.id.rlv_logout_layout, "field 'mLoginoutLayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mRecyclerView = null;
    target.mLoginoutLayout = null;
  }
}
