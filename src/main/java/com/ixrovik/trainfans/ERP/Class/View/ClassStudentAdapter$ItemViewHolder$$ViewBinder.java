/*
 * Connects ClassStudentAdapter.ItemViewHolder fields to the views of an item layout. bind looks up
 * each required view by id in source and casts it to the field's type. unbind clears the same
 * seven fields, so the holder no longer references those views.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class ClassStudentAdapter$ItemViewHolder$$ViewBinder<T extends ClassStudentAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description when an id is absent, so the row
     * layout must contain all seven ids.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlv_setting_info, "field 'mSettingLayout'");
        target.mSettingLayout = finder.castView(view, R.id.rlv_setting_info, "field 'mSettingLayout'");
        view = finder.findRequiredView(source, R.id.rlv_student_info, "field 'mStudentInfoLayout'");
        target.mStudentInfoLayout = finder.castView(view, R.id.rlv_student_info, "field 'mStudentInfoLayout'");
        view = finder.findRequiredView(source, R.id.tv_student_name, "field 'mStudentName'");
        target.mStudentName = finder.castView(view, R.id.tv_student_name, "field 'mStudentName'");
        view = finder.findRequiredView(source, R.id.iv_student_sex, "field 'mStudentSex'");
        target.mStudentSex = finder.castView(view, R.id.iv_student_sex, "field 'mStudentSex'");
        // The delete_icon view backs the field named mArrowImg.
        view = finder.findRequiredView(source, R.id.delete_icon, "field 'mArrowImg'");
        target.mArrowImg = finder.castView(view, R.id.delete_icon, "field 'mArrowImg'");
        view = finder.findRequiredView(source, R.id.tv_studentclass_info, "field 'mStudentClassInfo'");
        target.mStudentClassInfo = finder.castView(view, R.id.tv_studentclass_info, "field 'mStudentClassInfo'");
        // mLine is declared as a plain View, so it is assigned without castView.
        view = finder.findRequiredView(source, R.id.class_line, "field 'mLine'");
        target.mLine = view;
    }

    @Override public void unbind(T target) {
        target.mSettingLayout = null;
        target.mStudentInfoLayout = null;
        target.mStudentName = null;
        target.mStudentSex = null;
        target.mArrowImg = null;
        target.mStudentClassInfo = null;
        target.mLine = null;
    }
}
