/*
 * Connects BillHomeAct's six view fields to the views of its layout: bind looks up each id in the
 * source and casts the view into the matching field, and unbind clears those same fields so the
 * activity no longer holds its views.
 */
package com.ixrovik.trainfans.ERP.Bill.Controller;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class BillHomeAct$$ViewBinder<T extends BillHomeAct> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so the fields declared in BaseActivity are bound before this
    // class's own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView treats a missing id as an error, and the quoted field name is what that
    // error reports; castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_attend_count, "field 'mTermCnt'");
    target.mTermCnt = finder.castView(view, R.id.tv_attend_count, "field 'mTermCnt'");
    view = finder.findRequiredView(source, R.id.tv_attend_title, "field 'mTermDesc'");
    target.mTermDesc = finder.castView(view, R.id.tv_attend_title, "field 'mTermDesc'");
    view = finder.findRequiredView(source, R.id.tv_money_count, "field 'mRewardCnt'");
    target.mRewardCnt = finder.castView(view, R.id.tv_money_count, "field 'mRewardCnt'");
    view = finder.findRequiredView(source, R.id.tv_money_count_title, "field 'mRewardDesc'");
    target.mRewardDesc = finder.castView(view, R.id.tv_money_count_title, "field 'mRewardDesc'");
    view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container_layout, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.rlv_bottom_layout, "field 'mArrearsLayout'");
    target.mArrearsLayout = finder.castView(view, R.id.rlv_bottom_layout, "field 'mArrearsLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTermCnt = null;
    target.mTermDesc = null;
    target.mRewardCnt = null;
    target.mRewardDesc = null;
    target.mContainer = null;
    target.mArrearsLayout = null;
  }
}
