/*
 * Binds the student row's views to the annotated fields of TeacherStudentAdapter.ItemViewHolder,
 * and nulls them again in unbind. As a ButterKnife ViewBinder, it is what ButterKnife.bind(this,
 * v) in the holder's constructor uses to fill those fields.
 */
package com.ixrovik.trainfans.ERP.Teacher.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class TeacherStudentAdapter$ItemViewHolder$$ViewBinder<T extends TeacherStudentAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source; the quoted text names the field in
    // that error. No cast is needed because mCellView is a plain View.
    view = finder.findRequiredView(source, R.id.cell_item_view, "field 'mCellView'");
    target.mCellView = view;
    view = finder.findRequiredView(source, R.id.iv_student_sex, "field 'mSexImg'");
    // castView converts the found view to the field's declared type, here ImageView.
    target.mSexImg = finder.castView(view, R.id.iv_student_sex, "field 'mSexImg'");
    view = finder.findRequiredView(source, R.id.tv_student_name, "field 'mStudentName'");
    target.mStudentName = finder.castView(view, R.id.tv_student_name, "field 'mStudentName'");
    view = finder.findRequiredView(source, R.id.tv_student_mobile, "field 'mStudentMobile'");
    target.mStudentMobile = finder.castView(view, R.id.tv_student_mobile, "field 'mStudentMobile'");
    view = finder.findRequiredView(source, R.id.right_iv_arrow, "field 'mArrowImg'");
    target.mArrowImg = finder.castView(view, R.id.right_iv_arrow, "field 'mArrowImg'");
  }

  /**
   * Nulls each field that bind set, so the holder stops referencing the row's views.
   */
  @Override
  public void unbind(T target) {
    target.mCellView = null;
    target.mSexImg = null;
    target.mStudentName = null;
    target.mStudentMobile = null;
    target.mArrowImg = null;
  }
}
