/*
 * Wires six views of the activity's layout into the matching fields of a MakeupCourseHomeAct,
 * after letting the base binder fill its own fields, and clears the same six fields on unbind.
 */
package com.ixrovik.trainfans.ERP.MakeupCourse.Controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.infrastructure.ui.SimpleViewPagerIndicator.SimpleViewPagerIndicator;
import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.CanForbitScrollViewPager;

public class MakeupCourseHomeAct$$ViewBinder<T extends com.ixrovik.trainfans.ERP.MakeupCourse.Controller.MakeupCourseHomeAct> extends BaseActivity$$ViewBinder<T> {
  /**
   * Each id goes through findRequiredView and then castView; the quoted field label is what the
   * error names when the id is absent from source or the view has the wrong type, so a missing
   * view fails here rather than as a later null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_right_manager_bt, "field 'rightManagerBt'");
    target.rightManagerBt = finder.castView(view, R.id.iv_right_manager_bt, "field 'rightManagerBt'");
    view = finder.findRequiredView(source, R.id.iv_right_second_manager_bt, "field 'rightSecondManagerBt'");
    target.rightSecondManagerBt = finder.castView(view, R.id.iv_right_second_manager_bt, "field 'rightSecondManagerBt'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tab_bar_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_bar_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.rlv_nocome, "field 'mNoComeList'");
    target.mNoComeList = finder.castView(view, R.id.rlv_nocome, "field 'mNoComeList'");
  }

  /**
   * Calls super first, then nulls exactly the six fields bind set, so the activity keeps no view
   * references after unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.rightManagerBt = null;
    target.rightSecondManagerBt = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mNoComeList = null;
  }
}
