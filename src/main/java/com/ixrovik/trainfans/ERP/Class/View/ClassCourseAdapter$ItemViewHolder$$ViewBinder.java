/*
 * Binds each widget field of a course-row view holder to the view with its layout id, and clears
 * those fields again on unbind. Each lookup is required, so an id missing from the layout fails
 * binding instead of leaving a null field. Views bound to TextView, RelativeLayout or ImageView
 * fields go through castView to match the field type.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class ClassCourseAdapter$ItemViewHolder$$ViewBinder<T extends ClassCourseAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_index, "field 'mIndex'");
    target.mIndex = finder.castView(view, R.id.tv_index, "field 'mIndex'");
    view = finder.findRequiredView(source, R.id.rlv_rollcall, "field 'mDoRollcallLayout'");
    target.mDoRollcallLayout = finder.castView(view, R.id.rlv_rollcall, "field 'mDoRollcallLayout'");
    view = finder.findRequiredView(source, R.id.tv_date_info, "field 'mDateInfo'");
    target.mDateInfo = finder.castView(view, R.id.tv_date_info, "field 'mDateInfo'");
    view = finder.findRequiredView(source, R.id.tv_student_Cnt, "field 'mStudentCnt'");
    target.mStudentCnt = finder.castView(view, R.id.tv_student_Cnt, "field 'mStudentCnt'");
    view = finder.findRequiredView(source, R.id.tv_course_Cnt, "field 'mCourseCnt'");
    target.mCourseCnt = finder.castView(view, R.id.tv_course_Cnt, "field 'mCourseCnt'");
    view = finder.findRequiredView(source, R.id.sign_state, "field 'mSignState'");
    target.mSignState = finder.castView(view, R.id.sign_state, "field 'mSignState'");
    // mLine and mCellView are declared as plain View, so the found view is assigned directly with
    // no cast step.
    view = finder.findRequiredView(source, R.id.class_line, "field 'mLine'");
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.rlv_student_info, "field 'mCellView'");
    target.mCellView = view;
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
  }

  /**
   * Sets every bound field to null so the holder no longer references its views; bind must run
   * again before any field is used.
   */
  @Override public void unbind(T target) {
    target.mIndex = null;
    target.mDoRollcallLayout = null;
    target.mDateInfo = null;
    target.mStudentCnt = null;
    target.mCourseCnt = null;
    target.mSignState = null;
    target.mLine = null;
    target.mCellView = null;
    target.arrow = null;
  }
}
