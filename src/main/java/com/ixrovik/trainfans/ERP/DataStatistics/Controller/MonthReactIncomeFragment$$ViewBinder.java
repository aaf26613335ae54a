/*
 * Binds the eight annotated view fields of MonthReactIncomeFragment to views in an inflated
 * layout, and releases them again. bind looks up each id in source through the finder, casts the
 * view to the field's type and assigns it. unbind sets the same fields back to null, so bind must
 * run again before the fragment uses them.
 */
package com.ixrovik.trainfans.ERP.DataStatistics.Controller;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.ixrovik.trainfans.R;

public class MonthReactIncomeFragment$$ViewBinder<T extends com.ixrovik.trainfans.ERP.DataStatistics.Controller.MonthReactIncomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup is required, so a layout that lacks one of these ids makes binding fail; the
    // quoted text names the field in that failure's message.
    View view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
    // castView checks the found view against the field's declared type, here RelativeLayout,
    // before the assignment.
    target.mContainer = (RelativeLayout) finder.castView(view, R.id.container_layout, "field 'mContainer'");
    View view1 = finder.findRequiredView(source, R.id.tv_list_title, "field 'mListTitle'");
    target.mListTitle = (TextView) finder.castView(view1, R.id.tv_list_title, "field 'mListTitle'");
    View view2 = finder.findRequiredView(source, R.id.rlv_segment_layout, "field 'mSegmentLayout'");
    target.mSegmentLayout = (RelativeLayout) finder.castView(view2, R.id.rlv_segment_layout, "field 'mSegmentLayout'");
    View view3 = finder.findRequiredView(source, R.id.rlv_segment_left, "field 'mLeftSegmentLayout'");
    target.mLeftSegmentLayout = (RelativeLayout) finder.castView(view3, R.id.rlv_segment_left, "field 'mLeftSegmentLayout'");
    View view4 = finder.findRequiredView(source, R.id.tv_segment_left, "field 'mLeftSegmentText'");
    target.mLeftSegmentText = (TextView) finder.castView(view4, R.id.tv_segment_left, "field 'mLeftSegmentText'");
    View view5 = finder.findRequiredView(source, R.id.rlv_segment_right, "field 'mRightSegmentLayout'");
    target.mRightSegmentLayout = (RelativeLayout) finder.castView(view5, R.id.rlv_segment_right, "field 'mRightSegmentLayout'");
    View view6 = finder.findRequiredView(source, R.id.tv_segment_right, "field 'mRightSegmentText'");
    target.mRightSegmentText = (TextView) finder.castView(view6, R.id.tv_segment_right, "field 'mRightSegmentText'");
    View view7 = finder.findRequiredView(source, R.id.chart1, "field 'mChart'");
    target.mChart = (LineChart) finder.castView(view7, R.id.chart1, "field 'mChart'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned, so the fragment holds no references to views after
    // its view is destroyed.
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
