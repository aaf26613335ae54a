/*
 * ButterKnife binder for CheckMobileAct that extends the BaseActivity binder, so the base class's
 * views are bound and released together with the three fields declared here.
 */
package com.ixrovik.trainfans.Login.Controller;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class CheckMobileAct$$ViewBinder<T extends com.ixrovik.trainfans.Login.Controller.CheckMobileAct> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The base binding runs first, so inherited fields are set before this activity's own. A
    // required view missing from the layout makes findRequiredView fail instead of leaving the
    // field null.
    super.bind(finder, target, source);

    View view = (View) finder.findRequiredView(source, R.id.et_username, "field 'mMobileInputView'");
    target.mMobileInputView = (EditText) finder.castView(view, R.id.et_username, "field 'mMobileInputView'");
    View view1 = (View) finder.findRequiredView(source, R.id.et_password, "field 'mKeyInputView'");
    target.mKeyInputView = (EditText) finder.castView(view1, R.id.et_password, "field 'mKeyInputView'");
    View view2 = (View) finder.findRequiredView(source, R.id.tv_right_manager, "field 'mRightManagerTv'");
    target.mRightManagerTv = (TextView) finder.castView(view2, R.id.tv_right_manager, "field 'mRightManagerTv'");
  }

  @Override public void unbind(T target) {
    // Unbinding also starts with the parent, then clears this class's fields.
    super.unbind(target);

    target.mMobileInputView = null;
    target.mKeyInputView = null;
    target.mRightManagerTv = null;
  }
}
