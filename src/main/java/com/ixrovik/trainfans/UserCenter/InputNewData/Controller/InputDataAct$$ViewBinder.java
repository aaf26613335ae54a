/*
 * Binds four views to the matching fields of the target activity, after the base activity binder
 * has run. Each view is looked up by resource id as a required view, then cast to that field's
 * type. unbind clears the same four fields after the base unbind.
 */
package com.ixrovik.trainfans.UserCenter.InputNewData.Controller;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class InputDataAct$$ViewBinder<T extends com.ixrovik.trainfans.UserCenter.InputNewData.Controller.InputDataAct> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Base-class fields are bound first, then this subclass's four fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is not in the source layout, and its error names the
    // quoted field description.
    view = finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
    target.mCenterTitle = (TextView) finder.castView(view, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
    view = finder.findRequiredView(source, R.id.rlv_save_layout, "field 'mSavelayout'");
    target.mSavelayout = (RelativeLayout) finder.castView(view, R.id.rlv_save_layout, "field 'mSavelayout'");
    view = finder.findRequiredView(source, R.id.tv_bt_title, "field 'mBtTitle'");
    target.mBtTitle = (TextView) finder.castView(view, R.id.tv_bt_title, "field 'mBtTitle'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (SwipeMenuRecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Setting these to null means the activity no longer holds references to the four views after
    // unbind.
    target.mCenterTitle = null;
    target.mSavelayout = null;
    target.mBtTitle = null;
    target.mRecyclerview = null;
  }
}
