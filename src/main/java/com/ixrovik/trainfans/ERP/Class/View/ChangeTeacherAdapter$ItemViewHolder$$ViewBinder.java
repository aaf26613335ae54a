/*
 * Copies each view of a change-teacher row into the matching field of
 * ChangeTeacherAdapter.ItemViewHolder when bind runs, and clears the same six fields in unbind so
 * the holder stops referencing those views.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class ChangeTeacherAdapter$ItemViewHolder$$ViewBinder<T extends ChangeTeacherAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a row layout lacking one of these ids fails at
   * bind time with the quoted field name, and castView converts the found view to the field's
   * declared widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cell_view, "field 'mCellView'");
    target.mCellView = finder.castView(view, R.id.cell_view, "field 'mCellView'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'mTeacherName'");
    target.mTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'mTeacherName'");
    view = finder.findRequiredView(source, R.id.etv_input, "field 'mInputTv'");
    target.mInputTv = finder.castView(view, R.id.etv_input, "field 'mInputTv'");
    view = finder.findRequiredView(source, R.id.tv_deivder_type, "field 'mDividerType'");
    target.mDividerType = finder.castView(view, R.id.tv_deivder_type, "field 'mDividerType'");
    view = finder.findRequiredView(source, R.id.divider_type_title, "field 'mDividerTypeTitle'");
    target.mDividerTypeTitle = finder.castView(view, R.id.divider_type_title, "field 'mDividerTypeTitle'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mDeleteImg'");
    target.mDeleteImg = finder.castView(view, R.id.iv_delete, "field 'mDeleteImg'");
  }

  /**
   * Sets every field assigned in bind back to null; they stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mCellView = null;
    target.mTeacherName = null;
    target.mInputTv = null;
    target.mDividerType = null;
    target.mDividerTypeTitle = null;
    target.mDeleteImg = null;
  }
}
