/*
 * Fills TeacherMakeUpBanner's public mTitle with the make_up_money view found in the source, cast
 * to TextView, and unbind sets it back to null.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Controller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class TeacherMakeUpBanner$$ViewBinder<T extends TeacherMakeUpBanner> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.make_up_money, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.make_up_money, "field 'mTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
  }
}
