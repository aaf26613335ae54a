/*
 * Connects the four message-history ViewHolder fields to their views for ButterKnife: bind finds
 * each required id under source and casts it to the field's type, and unbind clears the same four
 * fields.
 */
package com.ixrovik.trainfans.ERP.GroupSendMsg.View;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class MsgHistoryAdapter$ItemViewHolder$$ViewBinder<T extends MsgHistoryAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field for ButterKnife's error when the view is missing.
        view = finder.findRequiredView(source, R.id.tv_contact_time, "field 'mTimeTv'");
        target.mTimeTv = finder.castView(view, R.id.tv_contact_time, "field 'mTimeTv'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.tv_contact_content, "field 'mContentTv'");
        target.mContentTv = finder.castView(view, R.id.tv_contact_content, "field 'mContentTv'");
        view = finder.findRequiredView(source, R.id.rlv_message_layout, "field 'mMessageLayout'");
        target.mMessageLayout = finder.castView(view, R.id.rlv_message_layout, "field 'mMessageLayout'");
    }

    /**
     * Releases each view reference set in bind; a field added there needs a matching null here.
     */
    @Override public void unbind(T target) {
        target.mTimeTv = null;
        target.mTitleTv = null;
        target.mContentTv = null;
        target.mMessageLayout = null;
    }
}
