/*
 * Looks up the three views of the password-change screen by id, casts them and stores them in the
 * activity's fields after the parent binder has bound its own views. unbind clears the same fields
 * again.
 */
package com.ixrovik.trainfans.Login.Controller;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

/**
 * view 绑定器
 */
public class PowerChangePsdAct$$ViewBinder<T extends PowerChangePsdAct> extends BaseActivity$$ViewBinder<T>  {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;

        // findRequiredView fails with the quoted field description if the id is missing from the
        // source, so the screen cannot bind without these views.
        view = (View) finder.findRequiredView(source, R.id.rlv_change_psd, "field 'mChangePSDLayout'");
        target.mChangePSDLayout = (RelativeLayout) finder.castView(view, R.id.rlv_change_psd, "field 'mChangePSDLayout'");

        view = (View) finder.findRequiredView(source, R.id.et_newpsd, "field 'mNewPsd'");
        target.mNewPsd = (EditText) finder.castView(view, R.id.et_newpsd, "field 'mNewPsd'");

        // mReNewPsd is filled from R.id.et_username, matching its @Bind annotation.
        view = (View) finder.findRequiredView(source, R.id.et_username, "field 'mReNewPsd'");
        target.mReNewPsd = (EditText) finder.castView(view, R.id.et_username, "field 'mReNewPsd'");

    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mChangePSDLayout = null;
        target.mNewPsd =null;
        target.mReNewPsd= null;
    }
}
