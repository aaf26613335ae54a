/*
 * Connects the fragment's annotated view fields to views in its layout and later detaches them.
 * bind looks up each view by resource id inside source through the finder and casts it to the
 * field's declared type. unbind sets the same nine fields back to null, so the fragment must not
 * use them between an unbind and the next bind.
 */
package com.ixrovik.trainfans.ERP.TeacherHome.Controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loonggg.weekcalendar.view.WeekCalendar;
import com.ixrovik.trainfans.R;

public class TeacherNewFragment$$ViewBinder<T extends com.ixrovik.trainfans.ERP.TeacherHome.Controller.TeacherNewFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the target field, so a lookup or cast failure reports which
   * field could not be bound. findRequiredView is the required variant: an id absent from the
   * layout makes it throw instead of leaving the field null.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.campus_title, "field 'mCampusName'");
    target.mCampusName = finder.castView(view, R.id.campus_title, "field 'mCampusName'");
    view = finder.findRequiredView(source, R.id.tv_money_count, "field 'mTodayIncome'");
    target.mTodayIncome = finder.castView(view, R.id.tv_money_count, "field 'mTodayIncome'");
    view = finder.findRequiredView(source, R.id.this_month_count, "field 'mMonthIncome'");
    target.mMonthIncome = finder.castView(view, R.id.this_month_count, "field 'mMonthIncome'");
    view = finder.findRequiredView(source, R.id.total_count, "field 'mTotalIncome'");
    target.mTotalIncome = finder.castView(view, R.id.total_count, "field 'mTotalIncome'");
    view = finder.findRequiredView(source, R.id.date_title, "field 'mCalendarTv'");
    target.mCalendarTv = finder.castView(view, R.id.date_title, "field 'mCalendarTv'");
    view = finder.findRequiredView(source, R.id.seemore, "field 'mRollcallState'");
    target.mRollcallState = finder.castView(view, R.id.seemore, "field 'mRollcallState'");
    view = finder.findRequiredView(source, R.id.redtip, "field 'mRedBoll'");
    target.mRedBoll = finder.castView(view, R.id.redtip, "field 'mRedBoll'");
    view = finder.findRequiredView(source, R.id.week_calendar, "field 'weekCalendar'");
    target.weekCalendar = finder.castView(view, R.id.week_calendar, "field 'weekCalendar'");
    view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container_layout, "field 'mContainer'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView. Any callback that can
   * arrive after that point must check these fields for null before using them.
   */
  @Override public void unbind(T target) {
    target.mCampusName = null;
    target.mTodayIncome = null;
    target.mMonthIncome = null;
    target.mTotalIncome = null;
    target.mCalendarTv = null;
    target.mRollcallState = null;
    target.mRedBoll = null;
    target.weekCalendar = null;
    target.mContainer = null;
  }
}
