/*
 * Binds a MakeUpHomeAdapter item holder to the seven views of its row and clears them again. bind
 * looks up each id inside source and stores the view in the matching holder field. unbind sets the
 * same seven fields back to null so the holder no longer references the row. The quoted field
 * names serve only in error messages.
 */
package com.ixrovik.trainfans.ERP.MakeupCourse.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class MakeUpHomeAdapter$ItemViewHolder$$ViewBinder<T extends MakeUpHomeAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, so the row
        // layout must contain every id listed here.
        view = finder.findRequiredView(source, R.id.cell_item_view, "field 'mCellView'");
        // Stored without castView because mCellView is a plain View; the other fields go through
        // castView, which fails if the view is not of the field's type.
        target.mCellView = view;
        view = finder.findRequiredView(source, R.id.iv_student_sex, "field 'mStudentSex'");
        target.mStudentSex = finder.castView(view, R.id.iv_student_sex, "field 'mStudentSex'");
        view = finder.findRequiredView(source, R.id.tv_student_name, "field 'mStudentName'");
        target.mStudentName = finder.castView(view, R.id.tv_student_name, "field 'mStudentName'");
        view = finder.findRequiredView(source, R.id.iv_class_type, "field 'mClassType'");
        target.mClassType = finder.castView(view, R.id.iv_class_type, "field 'mClassType'");
        view = finder.findRequiredView(source, R.id.tv_class_name, "field 'mClassName'");
        target.mClassName = finder.castView(view, R.id.tv_class_name, "field 'mClassName'");
        view = finder.findRequiredView(source, R.id.tv_course_Cnt, "field 'mCourseCnt'");
        target.mCourseCnt = finder.castView(view, R.id.tv_course_Cnt, "field 'mCourseCnt'");
        view = finder.findRequiredView(source, R.id.tv_time_stamp, "field 'mTimeStamp'");
        target.mTimeStamp = finder.castView(view, R.id.tv_time_stamp, "field 'mTimeStamp'");
    }

    @Override
    public void unbind(T target) {
        target.mCellView = null;
        target.mStudentSex = null;
        target.mStudentName = null;
        target.mClassType = null;
        target.mClassName = null;
        target.mCourseCnt = null;
        target.mTimeStamp = null;
    }
}
