/*
 * Binds ChangeClassPlanHeaderView's time text, colour tip container, tip text and cell title to
 * views in the header layout by id, and nulls all four on unbind.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class ChangeClassPlanHeaderView$$ViewBinder<T extends com.ixrovik.trainfans.ERP.Class.View.ChangeClassPlanHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The time field takes the right-hand content text view. setTime and setDividerTypeStr both
    // write into it.
    view = finder.findRequiredView(source, R.id.tv_right_content, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.tv_right_content, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.color_tipview, "field 'mTipView'");
    target.mTipView = finder.castView(view, R.id.color_tipview, "field 'mTipView'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tipText'");
    target.tipText = finder.castView(view, R.id.tv_tip, "field 'tipText'");
    view = finder.findRequiredView(source, R.id.tv_cell_title, "field 'cellTitle'");
    target.cellTitle = finder.castView(view, R.id.tv_cell_title, "field 'cellTitle'");
  }

  @Override public void unbind(T target) {
    target.mTimeTv = null;
    target.mTipView = null;
    target.tipText = null;
    target.cellTitle = null;
  }
}
