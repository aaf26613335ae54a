/*
 * Connects each view field of TeacheCourseAdapter.ItemViewHolder to its view in one inflated
 * course row, and later releases them. bind looks up every id in source through the ButterKnife
 * Finder and casts the view to the field's declared type. unbind sets the same seven fields back
 * to null, so both methods must stay in step with the holder's @Bind fields.
 */
package com.ixrovik.trainfans.ERP.Teacher.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class TeacheCourseAdapter$ItemViewHolder$$ViewBinder<T extends TeacheCourseAdapter.ItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
                // mCellView is declared as a plain View, so it is assigned without castView.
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
                view = finder.findRequiredView(source, R.id.tv_course_price, "field 'mTeacherPrice'");
        target.mTeacherPrice = finder.castView(view, R.id.tv_course_price, "field 'mTeacherPrice'");
                view = finder.findRequiredView(source, R.id.right_iv_arrow, "field 'mArrowImg'");
        target.mArrowImg = finder.castView(view, R.id.right_iv_arrow, "field 'mArrowImg'");
    }

    @Override
    public void unbind(T target) {
        target.mCellView = null;
        target.mCourseTypeImg = null;
        target.mTeacherTypeImg1 = null;
        target.mTeacherTypeImg2 = null;
        target.mTeacherName = null;
        target.mTeacherPrice = null;
        target.mArrowImg = null;
    }
}
