/*
 * Wires the views of one base info row into ItemViewHolder's fields and clears them again: bind
 * looks up each view by id in the row, and unbind drops every reference so the holder no longer
 * keeps the views.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class ClassBaseInfoAdapter$ItemViewHolder$$ViewBinder<T extends ClassBaseInfoAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row, and the quoted field name is used
    // in that error message.
    view = finder.findRequiredView(source, R.id.tv_cell_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_cell_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_right_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.tv_right_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.addBt, "field 'mAddImg'");
    target.mAddImg = finder.castView(view, R.id.addBt, "field 'mAddImg'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.blank_view, "field 'mBlankView'");
    target.mBlankView = view;
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mContent = null;
    target.mAddImg = null;
    target.mLine = null;
    target.mBlankView = null;
  }
}
