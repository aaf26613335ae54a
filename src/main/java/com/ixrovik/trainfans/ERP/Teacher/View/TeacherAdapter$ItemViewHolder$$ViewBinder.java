/*
 * Connects each view field of TeacherAdapter.ItemViewHolder to its view in one inflated teacher
 * row, and releases them again. bind looks up each id in source with the ButterKnife Finder and
 * casts the view to the field's type, including the RelativeLayout row container. unbind nulls the
 * same seven fields, so both methods must follow the holder's @Bind fields.
 */
package com.ixrovik.trainfans.ERP.Teacher.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class TeacherAdapter$ItemViewHolder$$ViewBinder<T extends TeacherAdapter.ItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
                view = finder.findRequiredView(source, R.id.iv_teacher_sex, "field 'mTeacherSex'");
        target.mTeacherSex = finder.castView(view, R.id.iv_teacher_sex, "field 'mTeacherSex'");
                view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'mTeacherName'");
        target.mTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'mTeacherName'");
                view = finder.findRequiredView(source, R.id.iv_teacher_mainclass, "field 'mTeacherMainSubject'");
        target.mTeacherMainSubject = finder.castView(view, R.id.iv_teacher_mainclass, "field 'mTeacherMainSubject'");
                view = finder.findRequiredView(source, R.id.tv_teacher_mobile, "field 'mTeacherMobile'");
        target.mTeacherMobile = finder.castView(view, R.id.tv_teacher_mobile, "field 'mTeacherMobile'");
                view = finder.findRequiredView(source, R.id.teacher_layout, "field 'mTeacherLayout'");
        target.mTeacherLayout = finder.castView(view, R.id.teacher_layout, "field 'mTeacherLayout'");
                view = finder.findRequiredView(source, R.id.right_iv_arrow, "field 'mArrow'");
        target.mArrow = finder.castView(view, R.id.right_iv_arrow, "field 'mArrow'");
                view = finder.findRequiredView(source, R.id.tv_course_isopen, "field 'mIsOpenTv'");
        target.mIsOpenTv = finder.castView(view, R.id.tv_course_isopen, "field 'mIsOpenTv'");
    }

    @Override
    public void unbind(T target) {
        target.mTeacherSex = null;
        target.mTeacherName = null;
        target.mTeacherMainSubject = null;
        target.mTeacherMobile = null;
        target.mTeacherLayout = null;
        target.mArrow = null;
        target.mIsOpenTv = null;
    }
}
