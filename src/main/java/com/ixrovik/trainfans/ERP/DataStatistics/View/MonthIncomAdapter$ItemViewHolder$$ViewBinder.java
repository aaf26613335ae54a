/*
 * Fills the four row views of MonthIncomAdapter.ItemViewHolder by id when ButterKnife.bind runs in
 * the holder constructor. bind looks up each required view in the source row and casts it into the
 * matching field. unbind clears the same fields.
 */
package com.ixrovik.trainfans.ERP.DataStatistics.View;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class MonthIncomAdapter$ItemViewHolder$$ViewBinder<T extends MonthIncomAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the inflated row, and castView fails if the
   * view's type does not match the field; the quoted text names the field in that error.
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

  /**
   * Nulls exactly the fields set in bind, so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.mClassType = null;
    target.mClassName = null;
    target.receiveMoneyNo = null;
    target.moneyCnt = null;
  }
}
