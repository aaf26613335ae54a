/*
 * Binds the three views that AddTeacherAct declares onto the activity after the base binder has
 * bound its own, looking each one up by id in the source, and clears the same three fields again
 * on unbind.
 */
package com.ixrovik.trainfans.ERP.Teacher.Controller;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AddTeacherAct$$ViewBinder<T extends AddTeacherAct> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with an error naming the quoted field when the id is not in the
        // inflated layout, so the layout must contain all three ids.
        view = finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
        target.mCenterTitle = finder.castView(view, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
        view = finder.findRequiredView(source, R.id.rlv_bottom_manager_layout, "field 'mSavelayout'");
        target.mSavelayout = finder.castView(view, R.id.rlv_bottom_manager_layout, "field 'mSavelayout'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    }

    @Override public void unbind(T target) {
        // The base binder clears its own fields first, then this class clears the three it set in
        // bind.
        super.unbind(target);

        target.mCenterTitle = null;
        target.mSavelayout = null;
        target.mRecyclerview = null;
    }
}
