/*
 * Fills the ButterKnife-annotated fields of NoAttendStudentAdapter.ItemViewHolder and clears them
 * again. bind looks up each id in source through the finder and casts the result to the field's
 * type; the quoted field name is used in the error raised when a required view is missing or of
 * the wrong type. unbind sets the same six fields back to null so the holder no longer refers to
 * the views.
 */
package com.ixrovik.trainfans.ERP.AttendClassRecord.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

/**
 * The field assignments need the target's fields to be visible here, which works because the
 * holder's fields are package-private and this type sits in the same package.
 */
public class NoAttendStudentAdapter$ItemViewHolder$$ViewBinder<T extends NoAttendStudentAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_student_sex, "field 'mStudentSex'");
        target.mStudentSex = (ImageView) finder.castView(view, R.id.iv_student_sex, "field 'mStudentSex'");
        view = finder.findRequiredView(source, R.id.tv_student_name, "field 'mStudentName'");
        target.mStudentName = (TextView) finder.castView(view, R.id.tv_student_name, "field 'mStudentName'");
        view = finder.findRequiredView(source, R.id.tv_student_classs, "field 'mClassName'");
        target.mClassName = (TextView) finder.castView(view, R.id.tv_student_classs, "field 'mClassName'");
        view = finder.findRequiredView(source, R.id.rlv_need_retake_class, "field 'mRetakeLayout'");
        target.mRetakeLayout = (RelativeLayout) finder.castView(view, R.id.rlv_need_retake_class, "field 'mRetakeLayout'");
        view = finder.findRequiredView(source, R.id.tv_time_stamp, "field 'mTimeTv'");
        target.mTimeTv = (TextView) finder.castView(view, R.id.tv_time_stamp, "field 'mTimeTv'");
        // mCellView is declared as a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.cell_item_view, "field 'mCellView'");
        target.mCellView = view;
    }

    @Override
    public void unbind(T target) {
        target.mStudentSex = null;
        target.mStudentName = null;
        target.mClassName = null;
        target.mRetakeLayout = null;
        target.mTimeTv = null;
        target.mCellView = null;
    }
}
