/*
 * Binds the seven view fields of StudentBuyClassAdapter.ItemViewHolder from an item layout and
 * clears them again. bind looks up each field's view by its resource id on source and casts it to
 * the field's type. unbind sets every field back to null, so the holder no longer holds those
 * views.
 */
package com.ixrovik.trainfans.ERP.StudentList.View;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class StudentBuyClassAdapter$ItemViewHolder$$ViewBinder<T extends StudentBuyClassAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_class_type, "field 'mClassType'");
    target.mClassType = finder.castView(view, R.id.iv_class_type, "field 'mClassType'");
    view = finder.findRequiredView(source, R.id.cell_item_view, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.cell_item_view, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'mClassName'");
    target.mClassName = finder.castView(view, R.id.tv_class_name, "field 'mClassName'");
    view = finder.findRequiredView(source, R.id.iv_class_paytype, "field 'mClassChargeType'");
    target.mClassChargeType = finder.castView(view, R.id.iv_class_paytype, "field 'mClassChargeType'");
    view = finder.findRequiredView(source, R.id.tv_receive_money_no, "field 'receiveMoneyNo'");
    target.receiveMoneyNo = finder.castView(view, R.id.tv_receive_money_no, "field 'receiveMoneyNo'");
    view = finder.findRequiredView(source, R.id.tv_timestamp, "field 'timeStamp'");
    target.timeStamp = finder.castView(view, R.id.tv_timestamp, "field 'timeStamp'");
    view = finder.findRequiredView(source, R.id.tv_moneyCnt, "field 'moneyCnt'");
    target.moneyCnt = finder.castView(view, R.id.tv_moneyCnt, "field 'moneyCnt'");
  }

  @Override 
  public void unbind(T target) {
    target.mClassType = null;
    target.mContentView = null;
    target.mClassName = null;
    target.mClassChargeType = null;
    target.receiveMoneyNo = null;
    target.timeStamp = null;
    target.moneyCnt = null;
  }
}
