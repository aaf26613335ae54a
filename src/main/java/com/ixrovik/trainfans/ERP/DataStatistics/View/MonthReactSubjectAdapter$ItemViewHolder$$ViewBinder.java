/*
 * Fills the four row views of MonthReactSubjectAdapter.ItemViewHolder using the same ids as the
 * income row, and clears them in unbind. The adapter creates and casts to
 * MonthIncomAdapter.ItemViewHolder, so this binder serves only its own nested holder type.
 */
package com.ixrovik.trainfans.ERP.DataStatistics.View;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class MonthReactSubjectAdapter$ItemViewHolder$$ViewBinder<T extends MonthReactSubjectAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the id is missing from the row; the quoted string names the target field
   * in that message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_class_type, "field 'mClassType'");
    target.mClassType = finder.castView(view, R.id.iv_class_type, "field 'mClassType'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'mClassName'");
    target.mClassName = finder.castView(view, R.id.tv_class_name, "field 'mClassName'");
    view = finder.findRequiredView(source, R.id.tv_receive_money_no, "field 'receiveMoneyNo'");
    target.receiveMoneyNo = finder.castView(view, R.id.tv_receive_money_no, "field 'receiveMoneyNo'");
    view = finder.findRequiredView(source, R.id.tv_percent, "field 'moneyCnt'");
    target.moneyCnt = finder.castView(view, R.id.tv_percent, "field 'moneyCnt'");
  }

  @Override public void unbind(T target) {
    target.mClassType = null;
    target.mClassName = null;
    target.receiveMoneyNo = null;
    target.moneyCnt = null;
  }
}
