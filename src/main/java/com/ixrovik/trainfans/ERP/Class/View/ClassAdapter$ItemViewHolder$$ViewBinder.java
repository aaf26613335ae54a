/*
 * Copies each view of a class-list row into the matching field of ClassAdapter.ItemViewHolder
 * during bind, and clears all ten of those fields in unbind. Every lookup goes through
 * findRequiredView, so a row layout missing any of these ids fails at bind time with the quoted
 * field name.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class ClassAdapter$ItemViewHolder$$ViewBinder<T extends ClassAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cell_item_view, "field 'mCellView'");
    // mCellView is declared as a plain View, so the found view is stored directly with no castView
    // step. Every other field is cast to its declared widget type, which fails if the layout uses
    // an incompatible view class.
    target.mCellView = view;
    view = finder.findRequiredView(source, R.id.iv_class_type, "field 'mClassType'");
    target.mClassType = finder.castView(view, R.id.iv_class_type, "field 'mClassType'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'mClassName'");
    target.mClassName = finder.castView(view, R.id.tv_class_name, "field 'mClassName'");
    view = finder.findRequiredView(source, R.id.tv_student_count, "field 'mStudentCnt'");
    target.mStudentCnt = finder.castView(view, R.id.tv_student_count, "field 'mStudentCnt'");
    view = finder.findRequiredView(source, R.id.iv_teacher, "field 'mTeacherSex'");
    target.mTeacherSex = finder.castView(view, R.id.iv_teacher, "field 'mTeacherSex'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'mTeacherName'");
    target.mTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'mTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_remain_cnt, "field 'mRemainCnt'");
    target.mRemainCnt = finder.castView(view, R.id.tv_remain_cnt, "field 'mRemainCnt'");
    view = finder.findRequiredView(source, R.id.select_layout, "field 'mSelectLayout'");
    target.mSelectLayout = finder.castView(view, R.id.select_layout, "field 'mSelectLayout'");
    view = finder.findRequiredView(source, R.id.iv_selected_icon, "field 'mSelectIcon'");
    target.mSelectIcon = finder.castView(view, R.id.iv_selected_icon, "field 'mSelectIcon'");
    view = finder.findRequiredView(source, R.id.right_iv_arrow, "field 'mArrowImg'");
    target.mArrowImg = finder.castView(view, R.id.right_iv_arrow, "field 'mArrowImg'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views; they stay null until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.mCellView = null;
    target.mClassType = null;
    target.mClassName = null;
    target.mStudentCnt = null;
    target.mTeacherSex = null;
    target.mTeacherName = null;
    target.mRemainCnt = null;
    target.mSelectLayout = null;
    target.mSelectIcon = null;
    target.mArrowImg = null;
  }
}
