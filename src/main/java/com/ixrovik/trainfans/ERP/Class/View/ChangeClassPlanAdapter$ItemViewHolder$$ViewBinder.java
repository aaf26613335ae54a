/*
 * Binds the seven view fields of a ChangeClassPlanAdapter row holder to views in the row layout,
 * looked up by id, and clears them again. ButterKnife.bind in the holder's constructor reaches
 * bind, with the holder as target and the row view as source; unbind nulls the same fields.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class ChangeClassPlanAdapter$ItemViewHolder$$ViewBinder<T extends com.ixrovik.trainfans.ERP.Class.View.ChangeClassPlanAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and castView fails
    // when the view is not of the field's type. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.cell_view, "field 'mCellView'");
    target.mCellView = finder.castView(view, R.id.cell_view, "field 'mCellView'");
    view = finder.findRequiredView(source, R.id.rlv_week_layout, "field 'mWeekLayout'");
    target.mWeekLayout = finder.castView(view, R.id.rlv_week_layout, "field 'mWeekLayout'");
    view = finder.findRequiredView(source, R.id.tv_weekday, "field 'mWeekDay'");
    target.mWeekDay = finder.castView(view, R.id.tv_weekday, "field 'mWeekDay'");
    view = finder.findRequiredView(source, R.id.rlv_begin_time, "field 'mBeginTimeLayout'");
    target.mBeginTimeLayout = finder.castView(view, R.id.rlv_begin_time, "field 'mBeginTimeLayout'");
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'mBeginTime'");
    target.mBeginTime = finder.castView(view, R.id.tv_begin_time, "field 'mBeginTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, R.id.tv_end_time, "field 'mEndTime'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mDeleteImg'");
    target.mDeleteImg = finder.castView(view, R.id.iv_delete, "field 'mDeleteImg'");
  }

  /**
   * Nulls every field set in bind; the holder's views must not be touched again until bind runs.
   */
  @Override public void unbind(T target) {
    target.mCellView = null;
    target.mWeekLayout = null;
    target.mWeekDay = null;
    target.mBeginTimeLayout = null;
    target.mBeginTime = null;
    target.mEndTime = null;
    target.mDeleteImg = null;
  }
}
