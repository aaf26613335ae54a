/*
 * Binds the activity's banner and pane views for ButterKnife. bind first lets the base binder
 * attach its own views, then finds each required view by id, casts it to the field's declared type
 * and stores it on the activity. unbind reverses this by clearing the same seven fields after the
 * base unbind runs.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Controller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class TeacherMoneyCountDetailAct$$ViewBinder<T extends TeacherMoneyCountDetailAct> extends BaseActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder goes first so the inherited fields are ready before this subclass's fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the id is absent from the inflated layout, and the quoted text
    // names the field in the error message.
    view = finder.findRequiredView(source, R.id.rlv_header_tipview, "field 'mBanerTip'");
    // castView casts to the field's declared type, so mBanerTip must be a LinearLayout in the
    // layout.
    target.mBanerTip = finder.castView(view, R.id.rlv_header_tipview, "field 'mBanerTip'");
    view = finder.findRequiredView(source, R.id.tv_attend_count, "field 'mTermCnt'");
    target.mTermCnt = finder.castView(view, R.id.tv_attend_count, "field 'mTermCnt'");
    view = finder.findRequiredView(source, R.id.tv_attend_title, "field 'mTermDesc'");
    target.mTermDesc = finder.castView(view, R.id.tv_attend_title, "field 'mTermDesc'");
    view = finder.findRequiredView(source, R.id.tv_money_count, "field 'mRewardCnt'");
    target.mRewardCnt = finder.castView(view, R.id.tv_money_count, "field 'mRewardCnt'");
    view = finder.findRequiredView(source, R.id.tv_money_count_title, "field 'mRewardDesc'");
    target.mRewardDesc = finder.castView(view, R.id.tv_money_count_title, "field 'mRewardDesc'");
    view = finder.findRequiredView(source, R.id.left_fragment, "field 'leftFrameLayout'");
    target.leftFrameLayout = finder.castView(view, R.id.left_fragment, "field 'leftFrameLayout'");
    view = finder.findRequiredView(source, R.id.right_fragment, "field 'rightFrameLayout'");
    target.rightFrameLayout = finder.castView(view, R.id.right_fragment, "field 'rightFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Clearing each bound field drops the activity's references to views once unbinding happens.
    target.mBanerTip = null;
    target.mTermCnt = null;
    target.mTermDesc = null;
    target.mRewardCnt = null;
    target.mRewardDesc = null;
    target.leftFrameLayout = null;
    target.rightFrameLayout = null;
  }
}
