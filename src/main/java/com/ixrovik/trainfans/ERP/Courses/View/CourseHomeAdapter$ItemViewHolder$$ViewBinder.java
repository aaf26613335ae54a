/*
 * Binds the eight view fields of a course list row holder and clears them again. bind finds each
 * view by id in source with findRequiredView, passing a description that names the field, and
 * castView converts it to the field's declared type. mCellView is a plain View and is assigned
 * uncast. unbind sets all eight fields back to null, so that after unbinding the holder no longer
 * references the views.
 */
package com.ixrovik.trainfans.ERP.Courses.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class CourseHomeAdapter$ItemViewHolder$$ViewBinder<T extends CourseHomeAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled in the order the holder declares them. A missing id is reported under that
   * field's name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cell_item_view, "field 'mCellView'");
    target.mCellView = view;
    view = finder.findRequiredView(source, R.id.iv_course_type, "field 'mCourseTypeImg'");
    target.mCourseTypeImg = finder.castView(view, R.id.iv_course_type, "field 'mCourseTypeImg'");
    view = finder.findRequiredView(source, R.id.iv_course_teach_type1, "field 'mTeacherTypeImg1'");
    target.mTeacherTypeImg1 = finder.castView(view, R.id.iv_course_teach_type1, "field 'mTeacherTypeImg1'");
    view = finder.findRequiredView(source, R.id.iv_course_teach_type2, "field 'mTeacherTypeImg2'");
    target.mTeacherTypeImg2 = finder.castView(view, R.id.iv_course_teach_type2, "field 'mTeacherTypeImg2'");
    view = finder.findRequiredView(source, R.id.tv_couser_name, "field 'mTeacherName'");
    target.mTeacherName = finder.castView(view, R.id.tv_couser_name, "field 'mTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_course_isopen, "field 'mIsOpenTv'");
    target.mIsOpenTv = finder.castView(view, R.id.tv_course_isopen, "field 'mIsOpenTv'");
    view = finder.findRequiredView(source, R.id.tv_course_price, "field 'mTeacherPrice'");
    target.mTeacherPrice = finder.castView(view, R.id.tv_course_price, "field 'mTeacherPrice'");
    view = finder.findRequiredView(source, R.id.right_iv_arrow, "field 'mArrowImg'");
    target.mArrowImg = finder.castView(view, R.id.right_iv_arrow, "field 'mArrowImg'");
  }

  /**
   * Clears the same eight fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mCellView = null;
    target.mCourseTypeImg = null;
    target.mTeacherTypeImg1 = null;
    target.mTeacherTypeImg2 = null;
    target.mTeacherName = null;
    target.mIsOpenTv = null;
    target.mTeacherPrice = null;
    target.mArrowImg = null;
  }
}
