/*
 * Binds the three views of AboutUsAct on top of the base binder's views. Each id is looked up as a
 * required view in the source, cast to the field's type and stored on the target. unbind clears
 * the same three fields after the base unbind.
 */
package com.ixrovik.trainfans.UserCenter.Setting.Controller;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class AboutUsAct$$ViewBinder<T extends AboutUsAct> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so the layout
    // must contain all three ids.
    view = finder.findRequiredView(source, R.id.rlv_contactus, "field 'contactUSLayout'");
    target.contactUSLayout = finder.castView(view, R.id.rlv_contactus, "field 'contactUSLayout'");
    view = finder.findRequiredView(source, R.id.version_code, "field 'versionTv'");
    target.versionTv = finder.castView(view, R.id.version_code, "field 'versionTv'");
    view = finder.findRequiredView(source, R.id.serve_mobile, "field 'serveMobile'");
    target.serveMobile = finder.castView(view, R.id.serve_mobile, "field 'serveMobile'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.contactUSLayout = null;
    target.versionTv = null;
    target.serveMobile = null;
  }
}
