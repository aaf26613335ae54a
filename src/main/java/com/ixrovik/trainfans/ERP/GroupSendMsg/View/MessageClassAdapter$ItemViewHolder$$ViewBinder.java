/*
 * Connects the class-row ViewHolder fields to views in a row layout for ButterKnife: bind looks up
 * each id under source and stores it in the matching field, and unbind clears the same nine
 * fields. The description string passed with each lookup names the target field and appears in
 * ButterKnife's error when a required view is missing or has the wrong type.
 */
package com.ixrovik.trainfans.ERP.GroupSendMsg.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class MessageClassAdapter$ItemViewHolder$$ViewBinder<T extends MessageClassAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // mCellView is a plain View, so it is assigned directly; every other field goes through
        // castView to reach its widget type.
        view = finder.findRequiredView(source, R.id.cell_item_view, "field 'mCellView'");
        target.mCellView = view;
        view = finder.findRequiredView(source, R.id.iv_class_type, "field 'mClassType'");
        target.mClassType = finder.castView(view, R.id.iv_class_type, "field 'mClassType'");
        view = finder.findRequiredView(source, R.id.tv_class_name, "field 'mClassName'");
        target.mClassName = finder.castView(view, R.id.tv_class_name, "field 'mClassName'");
        view = finder.findRequiredView(source, R.id.tv_student_count, "field 'mStudentCnt'");
        target.mStudentCnt = finder.castView(view, R.id.tv_student_count, "field 'mStudentCnt'");
        view = finder.findRequiredView(source, R.id.iv_teacher, "field 'mTeacherSex'");
        target.mTeacherSex = finder.castView(view, R.id.iv_teacher, "field 'mTeacherSex'");
        view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'mTeacherName'");
        target.mTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'mTeacherName'");
        view = finder.findRequiredView(source, R.id.select_layout, "field 'mSelectLayout'");
        target.mSelectLayout = finder.castView(view, R.id.select_layout, "field 'mSelectLayout'");
        view = finder.findRequiredView(source, R.id.iv_selected_icon, "field 'mSelectIcon'");
        target.mSelectIcon = finder.castView(view, R.id.iv_selected_icon, "field 'mSelectIcon'");
        view = finder.findRequiredView(source, R.id.right_iv_arrow, "field 'mArrowImg'");
        target.mArrowImg = finder.castView(view, R.id.right_iv_arrow, "field 'mArrowImg'");
    }

    /**
     * Nulls each field set in bind so the holder no longer references the row's views; a field
     * added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.mCellView = null;
        target.mClassType = null;
        target.mClassName = null;
        target.mStudentCnt = null;
        target.mTeacherSex = null;
        target.mTeacherName = null;
        target.mSelectLayout = null;
        target.mSelectIcon = null;
        target.mArrowImg = null;
    }
}
