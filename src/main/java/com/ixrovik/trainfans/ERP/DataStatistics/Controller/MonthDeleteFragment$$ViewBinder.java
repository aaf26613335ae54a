/*
 * Binds the fragment's views by resource id: bind looks up each of eight required views in the
 * source, casts it and stores it in the matching field of the target. unbind clears those same
 * eight fields.
 */
package com.ixrovik.trainfans.ERP.DataStatistics.Controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class MonthDeleteFragment$$ViewBinder<T extends com.ixrovik.trainfans.ERP.DataStatistics.Controller.MonthDeleteFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as required, so a layout missing any of them makes binding fail instead
   * of leaving a field null. The quoted field label goes into that failure message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container_layout, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.tv_list_title, "field 'mListTitle'");
    target.mListTitle = finder.castView(view, R.id.tv_list_title, "field 'mListTitle'");
    view = finder.findRequiredView(source, R.id.rlv_segment_layout, "field 'mSegmentLayout'");
    target.mSegmentLayout = finder.castView(view, R.id.rlv_segment_layout, "field 'mSegmentLayout'");
    view = finder.findRequiredView(source, R.id.rlv_segment_left, "field 'mLeftSegmentLayout'");
    target.mLeftSegmentLayout = finder.castView(view, R.id.rlv_segment_left, "field 'mLeftSegmentLayout'");
    view = finder.findRequiredView(source, R.id.tv_segment_left, "field 'mLeftSegmentText'");
    target.mLeftSegmentText = finder.castView(view, R.id.tv_segment_left, "field 'mLeftSegmentText'");
    view = finder.findRequiredView(source, R.id.rlv_segment_right, "field 'mRightSegmentLayout'");
    target.mRightSegmentLayout = finder.castView(view, R.id.rlv_segment_right, "field 'mRightSegmentLayout'");
    view = finder.findRequiredView(source, R.id.tv_segment_right, "field 'mRightSegmentText'");
    target.mRightSegmentText = finder.castView(view, R.id.tv_segment_right, "field 'mRightSegmentText'");
    // castView returns the field's declared type, so chart1 must be a LineChart in the layout.
    view = finder.findRequiredView(source, R.id.chart1, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.chart1, "field 'mChart'");
  }

  /**
   * The fragment calls this through ButterKnife.unbind in onDestroyView, after which every bound
   * field is null until the next bind.
   */
  @Override public void unbind(T target) {
    target.mContainer = null;
    target.mListTitle = null;
    target.mSegmentLayout = null;
    target.mLeftSegmentLayout = null;
    target.mLeftSegmentText = null;
    target.mRightSegmentLayout = null;
    target.mRightSegmentText = null;
    target.mChart = null;
  }
}
