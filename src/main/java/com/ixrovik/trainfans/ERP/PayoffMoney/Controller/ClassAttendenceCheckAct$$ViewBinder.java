/*
 * Binds the five banner views of ClassAttendenceCheckAct after the parent binder has run. For each
 * view id, it looks up a required view in the source and casts it to the field's type, and the
 * quoted field name is used in any error message. unbind runs the parent's unbind first and then
 * clears the same five fields, so they are null until bind is called again.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class ClassAttendenceCheckAct$$ViewBinder<T extends ClassAttendenceCheckAct>
        extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent's bindings are completed before this class's own five fields are set.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails instead of returning null when the id is absent from the layout,
        // so every field is non-null once bind returns.
        view = (View) finder.findRequiredView(source, R.id.rlv_header_tipview, "field 'mBanerTip'");
        target.mBanerTip = (LinearLayout) finder.castView(view, R.id.rlv_header_tipview, "field 'mBanerTip'");
        view = (View) finder.findRequiredView(source, R.id.tv_attend_count, "field 'mTermCnt'");
        target.mTermCnt = (TextView) finder.castView(view, R.id.tv_attend_count, "field 'mTermCnt'");
        view = (View) finder.findRequiredView(source, R.id.tv_attend_title, "field 'mTermDesc'");
        target.mTermDesc = (TextView) finder.castView(view, R.id.tv_attend_title, "field 'mTermDesc'");
        view = (View) finder.findRequiredView(source, R.id.tv_money_count, "field 'mRewardCnt'");
        target.mRewardCnt = (TextView) finder.castView(view, R.id.tv_money_count, "field 'mRewardCnt'");
        view = (View) finder.findRequiredView(source, R.id.tv_money_count_title, "field 'mRewardDesc'");
        target.mRewardDesc = (TextView) finder.castView(view, R.id.tv_money_count_title, "field 'mRewardDesc'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clearing the references lets the activity stop holding views after unbinding.
        target.mBanerTip = null;
        target.mTermCnt = null;
        target.mTermDesc = null;
        target.mRewardCnt = null;
        target.mRewardDesc = null;
    }
}
