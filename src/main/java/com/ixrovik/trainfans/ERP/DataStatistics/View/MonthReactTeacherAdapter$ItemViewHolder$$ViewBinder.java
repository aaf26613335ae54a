/*
 * Fills MonthReactTeacherAdapter.ItemViewHolder from the teacher row. The sex icon, name and
 * mobile use teacher-specific ids. Amount and percent reuse tv_receive_money_no and tv_percent
 * from the income row. unbind nulls all five fields.
 */
package com.ixrovik.trainfans.ERP.DataStatistics.View;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class MonthReactTeacherAdapter$ItemViewHolder$$ViewBinder<T extends MonthReactTeacherAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The names mClassType and mClassName are kept even though these views hold the sex icon and the
   * name; each lookup throws if its id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_teacher_sex, "field 'mClassType'");
    target.mClassType = finder.castView(view, R.id.iv_teacher_sex, "field 'mClassType'");
    view = finder.findRequiredView(source, R.id.tv_student_name, "field 'mClassName'");
    target.mClassName = finder.castView(view, R.id.tv_student_name, "field 'mClassName'");
    view = finder.findRequiredView(source, R.id.tv_student_mobile, "field 'mMobile'");
    target.mMobile = finder.castView(view, R.id.tv_student_mobile, "field 'mMobile'");
    view = finder.findRequiredView(source, R.id.tv_receive_money_no, "field 'receiveMoneyNo'");
    target.receiveMoneyNo = finder.castView(view, R.id.tv_receive_money_no, "field 'receiveMoneyNo'");
    view = finder.findRequiredView(source, R.id.tv_percent, "field 'moneyCnt'");
    target.moneyCnt = finder.castView(view, R.id.tv_percent, "field 'moneyCnt'");
  }

  @Override public void unbind(T target) {
    target.mClassType = null;
    target.mClassName = null;
    target.mMobile = null;
    target.receiveMoneyNo = null;
    target.moneyCnt = null;
  }
}
