/*
 * Looks up the ten views of one roll-call row by id and stores them in the matching fields of an
 * ItemViewHolder, then clears those fields again. ButterKnife calls bind when the holder is built
 * and unbind when its views are released.
 */
package com.ixrovik.trainfans.ERP.RollCall.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

/**
 * The type bound lets this binder serve ItemViewHolder or any subclass, since it writes only
 * fields declared there.
 */
public class RollcallHomeAdapter$ItemViewHolder$$ViewBinder<T extends RollcallHomeAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each found view is cast to its field's
    // declared type before it is stored.
    View view;
    // findRequiredView throws if the layout lacks this id, so a missing view fails at bind time
    // and not later on first use. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_signstate, "field 'mSignState'");
    target.mSignState = finder.castView(view, R.id.tv_signstate, "field 'mSignState'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'mClassName'");
    target.mClassName = finder.castView(view, R.id.tv_class_name, "field 'mClassName'");
    view = finder.findRequiredView(source, R.id.iv_class_type, "field 'mClassType'");
    target.mClassType = finder.castView(view, R.id.iv_class_type, "field 'mClassType'");
    view = finder.findRequiredView(source, R.id.tv_attend_count, "field 'mHasSignCnt'");
    target.mHasSignCnt = finder.castView(view, R.id.tv_attend_count, "field 'mHasSignCnt'");
    view = finder.findRequiredView(source, R.id.tv_student_count, "field 'mStudentCnt'");
    target.mStudentCnt = finder.castView(view, R.id.tv_student_count, "field 'mStudentCnt'");
    view = finder.findRequiredView(source, R.id.tv_time_lable, "field 'mTimeStamp'");
    target.mTimeStamp = finder.castView(view, R.id.tv_time_lable, "field 'mTimeStamp'");
    view = finder.findRequiredView(source, R.id.tv_class_count, "field 'mClassCnt'");
    target.mClassCnt = finder.castView(view, R.id.tv_class_count, "field 'mClassCnt'");
    // The two RelativeLayout fields are cast the same way as the TextView and ImageView fields,
    // because castView takes its type from the field.
    view = finder.findRequiredView(source, R.id.rlv_rollcall, "field 'mRollcallLayout'");
    target.mRollcallLayout = finder.castView(view, R.id.rlv_rollcall, "field 'mRollcallLayout'");
    view = finder.findRequiredView(source, R.id.tv_time_stamp, "field 'mSignTime'");
    target.mSignTime = finder.castView(view, R.id.tv_time_stamp, "field 'mSignTime'");
    view = finder.findRequiredView(source, R.id.rlv_detail, "field 'mSignDetailLayout'");
    target.mSignDetailLayout = finder.castView(view, R.id.rlv_detail, "field 'mSignDetailLayout'");
  }

  @Override
  public void unbind(T target) {
    // Setting each field to null drops the holder's references to the row's views once they are
    // released.
    target.mSignState = null;
    target.mClassName = null;
    target.mClassType = null;
    target.mHasSignCnt = null;
    target.mStudentCnt = null;
    target.mTimeStamp = null;
    target.mClassCnt = null;
    target.mRollcallLayout = null;
    target.mSignTime = null;
    target.mSignDetailLayout = null;
  }
}
