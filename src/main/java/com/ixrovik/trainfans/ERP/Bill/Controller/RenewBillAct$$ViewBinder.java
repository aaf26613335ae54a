/*
 * Connects the renew-bill screen's layout views to the activity's fields and releases them again.
 * bind first lets the base activity binder fill its own fields, then looks up each view by id in
 * the source and casts it to the field's type. unbind clears the same fields after the base class
 * clears its own.
 */
package com.ixrovik.trainfans.ERP.Bill.Controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class RenewBillAct$$ViewBinder<T extends com.ixrovik.trainfans.ERP.Bill.Controller.RenewBillAct> extends com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // the layout, so a missing view stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container_layout, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.moneyinfo_layout, "field 'mMoneyInfoLayout'");
    target.mMoneyInfoLayout = finder.castView(view, R.id.moneyinfo_layout, "field 'mMoneyInfoLayout'");
    view = finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
    target.mCenterTitle = finder.castView(view, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
    view = finder.findRequiredView(source, R.id.rlv_makesure_pay, "field 'mMakeSurePay'");
    target.mMakeSurePay = finder.castView(view, R.id.rlv_makesure_pay, "field 'mMakeSurePay'");
    view = finder.findRequiredView(source, R.id.tv_needpay_cnt, "field 'mPayCnt'");
    target.mPayCnt = finder.castView(view, R.id.tv_needpay_cnt, "field 'mPayCnt'");
    view = finder.findRequiredView(source, R.id.iv_question, "field 'mMoneyQuestionImg'");
    target.mMoneyQuestionImg = finder.castView(view, R.id.iv_question, "field 'mMoneyQuestionImg'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields drops the activity's references to the view tree once ButterKnife.unbind
    // is called from onDestroy.
    target.mContainer = null;
    target.mMoneyInfoLayout = null;
    target.mCenterTitle = null;
    target.mMakeSurePay = null;
    target.mPayCnt = null;
    target.mMoneyQuestionImg = null;
  }
}
