/*
 * Binds the ten view fields of a change-class list row holder and clears them again. bind looks up
 * each view by id in source; findRequiredView takes a description naming the field, and castView
 * converts the view to the field's declared type. unbind sets the same fields back to null, so the
 * holder stops referencing views that no longer belong to it.
 */
package com.ixrovik.trainfans.ERP.Courses.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class ChangeClassAdapter$ItemViewHolder$$ViewBinder<T extends ChangeClassAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is read from source in the same order as the holder declares it. A missing id is
   * reported with that field's name in the description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.rollcall_tv, "field 'mSignName'");
    target.mSignName = finder.castView(view, R.id.rollcall_tv, "field 'mSignName'");
    view = finder.findRequiredView(source, R.id.class_line, "field 'mLine'");
    // mLine and mCellView are plain View fields, so the found view is assigned directly without
    // castView.
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.rlv_student_info, "field 'mCellView'");
    target.mCellView = view;
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
  }

  /**
   * Clears every field that bind set, including mLine and mCellView.
   */
  @Override public void unbind(T target) {
    target.mIndex = null;
    target.mDoRollcallLayout = null;
    target.mDateInfo = null;
    target.mStudentCnt = null;
    target.mCourseCnt = null;
    target.mSignState = null;
    target.mSignName = null;
    target.mLine = null;
    target.mCellView = null;
    target.arrow = null;
  }
}
