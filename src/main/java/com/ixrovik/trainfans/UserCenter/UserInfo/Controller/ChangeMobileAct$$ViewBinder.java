/*
 * Binds ChangeMobileAct's phone input, code input and send button from the layout after the base
 * binder has bound its own fields, and clears the three references again on unbind.
 */
package com.ixrovik.trainfans.UserCenter.UserInfo.Controller;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class ChangeMobileAct$$ViewBinder<T extends ChangeMobileAct> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The base binder runs first. findRequiredView throws, naming the quoted field, when the id is
    // not present in the inflated layout.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'mMobileInputView'");
    target.mMobileInputView = finder.castView(view, R.id.et_username, "field 'mMobileInputView'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mKeyInputView'");
    target.mKeyInputView = finder.castView(view, R.id.et_password, "field 'mKeyInputView'");
    view = finder.findRequiredView(source, R.id.tv_right_manager, "field 'mRightManagerTv'");
    target.mRightManagerTv = finder.castView(view, R.id.tv_right_manager, "field 'mRightManagerTv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields lets the unbound activity drop its references to the views.
    target.mMobileInputView = null;
    target.mKeyInputView = null;
    target.mRightManagerTv = null;
  }
}
