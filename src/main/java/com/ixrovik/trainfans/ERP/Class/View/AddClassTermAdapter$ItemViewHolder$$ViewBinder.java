/*
 * Binds the four views of AddClassTermAdapter's item holder by view id, casts each one to its
 * field's type and stores it in that field. unbind clears the same four fields. ButterKnife calls
 * bind when the holder is constructed.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class AddClassTermAdapter$ItemViewHolder$$ViewBinder<T extends AddClassTermAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.tv_cell_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_cell_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_right_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.tv_right_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mArrowImg'");
    target.mArrowImg = finder.castView(view, R.id.iv_arrow, "field 'mArrowImg'");
    view = finder.findRequiredView(source, R.id.etv_input, "field 'mInputView'");
    target.mInputView = finder.castView(view, R.id.etv_input, "field 'mInputView'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row views.
    target.mTitle = null;
    target.mContent = null;
    target.mArrowImg = null;
    target.mInputView = null;
  }
}
