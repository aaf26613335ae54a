/*
 * Binds the two views of the receiver-list screen onto the activity's fields after the parent
 * binder has bound its own views, and clears those fields again on unbind.
 */
package com.ixrovik.trainfans.ERP.GroupSendMsg.Controller;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class MessageReceiverListAct$$ViewBinder<T extends MessageReceiverListAct> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails instead of returning null when the layout lacks this id. The quoted
    // field name only labels that failure.
    view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container_layout, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
    target.mCenterTitle = finder.castView(view, R.id.tv_basetitle_cetener, "field 'mCenterTitle'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields after super.unbind drops the activity's references to the unbound views.
    target.mContainer = null;
    target.mCenterTitle = null;
  }
}
