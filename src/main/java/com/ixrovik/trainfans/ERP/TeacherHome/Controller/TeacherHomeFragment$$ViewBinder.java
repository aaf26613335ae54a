/*
 * Looks up, by resource id, each view that the teacher home fragment uses in the given source, and
 * stores it on the target after casting it to that field's declared type. The fragment calls
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, which runs bind and
 * unbind here. Because each lookup is a required lookup, a layout that lacks any of these ids
 * fails inside bind, and the description string names the field that could not be filled.
 */
package com.ixrovik.trainfans.ERP.TeacherHome.Controller;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class TeacherHomeFragment$$ViewBinder<T extends com.ixrovik.trainfans.ERP.TeacherHome.Controller.TeacherHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn. Every pair of lines finds a view and then casts
    // it into its field, so the id in both calls must match the field's annotation.
    View view;
    view = finder.findRequiredView(source, R.id.swiprefresh, "field 'mSwiprefresh'");
    target.mSwiprefresh = finder.castView(view, R.id.swiprefresh, "field 'mSwiprefresh'");
    view = finder.findRequiredView(source, R.id.iv_rollcall, "field 'mRollCallImg'");
    target.mRollCallImg = finder.castView(view, R.id.iv_rollcall, "field 'mRollCallImg'");
    view = finder.findRequiredView(source, R.id.rlv_class, "field 'mClassLayout'");
    target.mClassLayout = finder.castView(view, R.id.rlv_class, "field 'mClassLayout'");
    view = finder.findRequiredView(source, R.id.rlv_shedule, "field 'mSheduleLayout'");
    target.mSheduleLayout = finder.castView(view, R.id.rlv_shedule, "field 'mSheduleLayout'");
    view = finder.findRequiredView(source, R.id.rlv_top_banner, "field 'mTopBannerLayout'");
    target.mTopBannerLayout = finder.castView(view, R.id.rlv_top_banner, "field 'mTopBannerLayout'");
    view = finder.findRequiredView(source, R.id.rlv_retake_class, "field 'mMakeUpLayout'");
    target.mMakeUpLayout = finder.castView(view, R.id.rlv_retake_class, "field 'mMakeUpLayout'");
    view = finder.findRequiredView(source, R.id.tv_money_count, "field 'mMoneyCnt'");
    target.mMoneyCnt = finder.castView(view, R.id.tv_money_count, "field 'mMoneyCnt'");
    view = finder.findRequiredView(source, R.id.left_income, "field 'mTotalMoneyCnt'");
    target.mTotalMoneyCnt = finder.castView(view, R.id.left_income, "field 'mTotalMoneyCnt'");
    view = finder.findRequiredView(source, R.id.center_income, "field 'mThisMonthMoneyCnt'");
    target.mThisMonthMoneyCnt = finder.castView(view, R.id.center_income, "field 'mThisMonthMoneyCnt'");
    // The title bar's centre text and right-hand image ids are bound to the campus name and the
    // message icon.
    view = finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'mCampusName'");
    target.mCampusName = finder.castView(view, R.id.tv_basetitle_cetener, "field 'mCampusName'");
    view = finder.findRequiredView(source, R.id.iv_basetitle_rightimg, "field 'mMessageView'");
    target.mMessageView = finder.castView(view, R.id.iv_basetitle_rightimg, "field 'mMessageView'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the eleven fields that bind sets, so the fragment keeps no view references
    // once its view is destroyed and cannot reach views from a released layout.
    target.mSwiprefresh = null;
    target.mRollCallImg = null;
    target.mClassLayout = null;
    target.mSheduleLayout = null;
    target.mTopBannerLayout = null;
    target.mMakeUpLayout = null;
    target.mMoneyCnt = null;
    target.mTotalMoneyCnt = null;
    target.mThisMonthMoneyCnt = null;
    target.mCampusName = null;
    target.mMessageView = null;
  }
}
