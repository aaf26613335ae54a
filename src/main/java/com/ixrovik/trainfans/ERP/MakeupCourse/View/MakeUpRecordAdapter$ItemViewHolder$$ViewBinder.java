/*
 * Binds a MakeUpRecordAdapter item holder to nine views in its row and clears them again. Each id
 * is looked up inside source and cast to the field's type, so here mCellView must be a
 * RelativeLayout. unbind nulls the same nine fields.
 */
package com.ixrovik.trainfans.ERP.MakeupCourse.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class MakeUpRecordAdapter$ItemViewHolder$$ViewBinder<T extends MakeUpRecordAdapter.ItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id raises an error naming the field, so the layout used by MakeUpRecordAdapter
        // must hold the sign-reward and pickup-status views as well as the ones the home row uses.
        view = finder.findRequiredView(source, R.id.cell_item_view, "field 'mCellView'");
        // castView checks the type, so binding fails here if cell_item_view is not a
        // RelativeLayout.
        target.mCellView = finder.castView(view, R.id.cell_item_view, "field 'mCellView'");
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
        view = finder.findRequiredView(source, R.id.tv_signreward_cnt, "field 'mSignReward'");
        target.mSignReward = finder.castView(view, R.id.tv_signreward_cnt, "field 'mSignReward'");
        view = finder.findRequiredView(source, R.id.tv_pickup_status, "field 'mPickUpDesc'");
        target.mPickUpDesc = finder.castView(view, R.id.tv_pickup_status, "field 'mPickUpDesc'");
        view = finder.findRequiredView(source, R.id.tv_time_stamp, "field 'mTimeStamp'");
        target.mTimeStamp = finder.castView(view, R.id.tv_time_stamp, "field 'mTimeStamp'");
    }

    /**
     * Clears each reference set in bind, in the same order, so a released holder keeps no views.
     */
    @Override public void unbind(T target) {
        target.mCellView = null;
        target.mStudentSex = null;
        target.mStudentName = null;
        target.mClassType = null;
        target.mClassName = null;
        target.mCourseCnt = null;
        target.mSignReward = null;
        target.mPickUpDesc = null;
        target.mTimeStamp = null;
    }
}
