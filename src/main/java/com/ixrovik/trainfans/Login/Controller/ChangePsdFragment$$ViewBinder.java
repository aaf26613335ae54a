/*
 * ButterKnife binder for ChangePsdFragment: bind looks up three required views in source, casts
 * each one to its field's type and stores it on the target, and unbind nulls the same three
 * fields.
 */
package com.ixrovik.trainfans.Login.Controller;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class ChangePsdFragment$$ViewBinder<T extends com.ixrovik.trainfans.Login.Controller.ChangePsdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.rlv_change_psd, "field 'mChangePSDLayout'");
    target.mChangePSDLayout = (RelativeLayout) finder.castView(view, R.id.rlv_change_psd, "field 'mChangePSDLayout'");
    View view1 = (View) finder.findRequiredView(source, R.id.et_newpsd, "field 'mNewPsd'");
    target.mNewPsd = (EditText) finder.castView(view1, R.id.et_newpsd, "field 'mNewPsd'");
    // The et_username view is bound to mSMSCode, which is the field the fragment reads as the
    // verification code.
    View view2 = (View) finder.findRequiredView(source, R.id.et_username, "field 'mSMSCode'");
    target.mSMSCode = (EditText) finder.castView(view2, R.id.et_username, "field 'mSMSCode'");
  }

  @Override public void unbind(T target) {
    target.mChangePSDLayout = null;
    target.mNewPsd = null;
    target.mSMSCode = null;
  }
}
