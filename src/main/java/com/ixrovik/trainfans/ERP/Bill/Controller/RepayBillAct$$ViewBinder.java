/*
 * Binds the three views a RepayBillAct needs, the content container, the save-button layout and
 * the centre title, into its fields from a source, after the base binder has bound its own views,
 * and clears them again on unbind.
 */
package com.ixrovik.trainfans.ERP.Bill.Controller;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class RepayBillAct$$ViewBinder<T extends RepayBillAct> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Each view is looked up as required, with the quoted field description used in the error
        // if it is absent, then cast to the field's declared type.
        view = (View) finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
        target.mContainer = (RelativeLayout) finder.castView(view, R.id.container_layout, "field 'mContainer'");
        view = (View) finder.findRequiredView(source, R.id.rlv_conplete_repay_layout, "field 'mSaveBtLayout'");
        target.mSaveBtLayout = (RelativeLayout) finder.castView(view, R.id.rlv_conplete_repay_layout, "field 'mSaveBtLayout'");
        view = (View) finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
        target.mCenterTitle = (TextView) finder.castView(view, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
    }

    @Override
    public void unbind(T target) {
        // Base fields are cleared first, then these three, so the target keeps no view references
        // after unbinding.
        super.unbind(target);

        target.mContainer = null;
        target.mSaveBtLayout = null;
        target.mCenterTitle = null;
    }
}
