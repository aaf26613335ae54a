/*
 * Finds the six views of a renewal-warning row by resource id and stores them in the holder's
 * fields, then clears those fields again on unbind. bind must run before the adapter uses the
 * fields. unbind drops the references so the row views are no longer held by the holder.
 */
package com.ixrovik.trainfans.ERP.RenewWarning.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class RenewWarningAdapter$ItemViewHolder$$ViewBinder<T extends RenewWarningAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout. castView converts the view to
    // the field's declared type, and the quoted field name appears in any error message.
    view = finder.findRequiredView(source, R.id.iv_student_sex, "field 'mStuendSex'");
    target.mStuendSex = finder.castView(view, R.id.iv_student_sex, "field 'mStuendSex'");
    view = finder.findRequiredView(source, R.id.tv_student_name, "field 'mStudentName'");
    target.mStudentName = finder.castView(view, R.id.tv_student_name, "field 'mStudentName'");
    view = finder.findRequiredView(source, R.id.tv_student_mobile, "field 'mStudentMobile'");
    target.mStudentMobile = finder.castView(view, R.id.tv_student_mobile, "field 'mStudentMobile'");
    view = finder.findRequiredView(source, R.id.tv_class_info, "field 'mClassName'");
    target.mClassName = finder.castView(view, R.id.tv_class_info, "field 'mClassName'");
    view = finder.findRequiredView(source, R.id.tv_class_info_remain, "field 'mReaminCnt'");
    target.mReaminCnt = finder.castView(view, R.id.tv_class_info_remain, "field 'mReaminCnt'");
    view = finder.findRequiredView(source, R.id.cell_item_view, "field 'mCellView'");
    // mCellView is declared as a plain View, so no cast is needed.
    target.mCellView = view;
  }

  @Override public void unbind(T target) {
    target.mStuendSex = null;
    target.mStudentName = null;
    target.mStudentMobile = null;
    target.mClassName = null;
    target.mReaminCnt = null;
    target.mCellView = null;
  }
}
