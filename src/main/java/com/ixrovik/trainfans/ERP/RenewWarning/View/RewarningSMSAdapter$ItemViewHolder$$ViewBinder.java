/*
 * Assigns the time, content and message-layout views of an SMS history row to the holder by id,
 * and nulls them on unbind.
 */
package com.ixrovik.trainfans.ERP.RenewWarning.View;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class RewarningSMSAdapter$ItemViewHolder$$ViewBinder<T extends RewarningSMSAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_contact_time, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.tv_contact_time, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_contact_content, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, R.id.tv_contact_content, "field 'mContentTv'");
    // mMessageLayout is cast to RelativeLayout, so the view with this id must be one or castView
    // fails.
    view = finder.findRequiredView(source, R.id.rlv_message_layout, "field 'mMessageLayout'");
    target.mMessageLayout = finder.castView(view, R.id.rlv_message_layout, "field 'mMessageLayout'");
  }

  @Override public void unbind(T target) {
    target.mTimeTv = null;
    target.mContentTv = null;
    target.mMessageLayout = null;
  }
}
