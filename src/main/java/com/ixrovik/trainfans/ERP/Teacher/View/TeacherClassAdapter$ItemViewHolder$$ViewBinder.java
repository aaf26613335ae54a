/*
 * Fills the six view fields of a TeacherClassAdapter item holder with views from its row, and
 * clears them again. bind looks up each required view by its id in the source, casts it to the
 * field's type, and uses the quoted field name in the error if the view is absent or of the wrong
 * type. unbind nulls the same six fields so the holder drops its view references.
 */
package com.ixrovik.trainfans.ERP.Teacher.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class TeacherClassAdapter$ItemViewHolder$$ViewBinder<T extends com.ixrovik.trainfans.ERP.Teacher.View.TeacherClassAdapter.ItemViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each field is found and then cast with the same id and description, so a missing or mistyped
    // view is reported against the field it was meant for.
    view = finder.findRequiredView(source, R.id.iv_class_type, "field 'mClassType'");
    target.mClassType = finder.castView(view, R.id.iv_class_type, "field 'mClassType'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'mClassName'");
    target.mClassName = finder.castView(view, R.id.tv_class_name, "field 'mClassName'");
    // The charge-type icon uses the id iv_course_type1, so the id and the field name differ here.
    view = finder.findRequiredView(source, R.id.iv_course_type1, "field 'mChargeType'");
    target.mChargeType = finder.castView(view, R.id.iv_course_type1, "field 'mChargeType'");
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'mCourseName'");
    target.mCourseName = finder.castView(view, R.id.tv_course_name, "field 'mCourseName'");
    view = finder.findRequiredView(source, R.id.tv_student_Cnt, "field 'mStudentCntName'");
    target.mStudentCntName = finder.castView(view, R.id.tv_student_Cnt, "field 'mStudentCntName'");
    view = finder.findRequiredView(source, R.id.tv_course_Cnt, "field 'mCourseCntName'");
    target.mCourseCntName = finder.castView(view, R.id.tv_course_Cnt, "field 'mCourseCntName'");
  }

  /**
   * This must null the same fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.mClassType = null;
    target.mClassName = null;
    target.mChargeType = null;
    target.mCourseName = null;
    target.mStudentCntName = null;
    target.mCourseCntName = null;
  }
}
