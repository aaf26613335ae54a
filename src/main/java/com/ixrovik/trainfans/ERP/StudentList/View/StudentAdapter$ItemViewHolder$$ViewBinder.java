/*
 * Binds the views of one student-list row to the fields of an ItemViewHolder, looked up by
 * resource id, and clears those fields again on unbind, following ButterKnife's ViewBinder
 * contract.
 */
package com.ixrovik.trainfans.ERP.StudentList.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class StudentAdapter$ItemViewHolder$$ViewBinder<T extends StudentAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails and reports the quoted field name when an id is missing from the row,
    // and castView converts the view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.cell_item_view, "field 'mCellView'");
    target.mCellView = view;
    view = finder.findRequiredView(source, R.id.iv_student_sex, "field 'mSexImg'");
    target.mSexImg = finder.castView(view, R.id.iv_student_sex, "field 'mSexImg'");
    view = finder.findRequiredView(source, R.id.tv_student_name, "field 'mStudentName'");
    target.mStudentName = finder.castView(view, R.id.tv_student_name, "field 'mStudentName'");
    view = finder.findRequiredView(source, R.id.tv_student_mobile, "field 'mStudentMobile'");
    target.mStudentMobile = finder.castView(view, R.id.tv_student_mobile, "field 'mStudentMobile'");
    view = finder.findRequiredView(source, R.id.right_iv_arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.right_iv_arrow, "field 'arrow'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the holder's references to the row's views.
    target.mCellView = null;
    target.mSexImg = null;
    target.mStudentName = null;
    target.mStudentMobile = null;
    target.arrow = null;
  }
}
