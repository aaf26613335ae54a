/*
 * Fills the four @Bind view fields of a TeacherExcuteAdapter row holder from its row view, and
 * clears them again. ButterKnife.bind in the holder's constructor leads to bind.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class TeacherExcuteAdapter$ItemViewHolder$$ViewBinder<T extends com.ixrovik.trainfans.ERP.PayoffMoney.View.TeacherExcuteAdapter.ItemViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast to the field's type. A missing id makes findRequiredView
    // fail with the quoted field name in its message.
    view = finder.findRequiredView(source, R.id.iv_class_type, "field 'mClassType'");
    target.mClassType = finder.castView(view, R.id.iv_class_type, "field 'mClassType'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'mClassName'");
    target.mClassName = finder.castView(view, R.id.tv_class_name, "field 'mClassName'");
    view = finder.findRequiredView(source, R.id.tv_receive_money_no, "field 'receiveMoneyNo'");
    target.receiveMoneyNo = finder.castView(view, R.id.tv_receive_money_no, "field 'receiveMoneyNo'");
    view = finder.findRequiredView(source, R.id.tv_moneyCnt, "field 'moneyCnt'");
    target.moneyCnt = finder.castView(view, R.id.tv_moneyCnt, "field 'moneyCnt'");
  }

  @Override public void unbind(T target) {
    // Nulls every field that bind sets, so both methods must change together when a bound view is
    // added.
    target.mClassType = null;
    target.mClassName = null;
    target.receiveMoneyNo = null;
    target.moneyCnt = null;
  }
}
