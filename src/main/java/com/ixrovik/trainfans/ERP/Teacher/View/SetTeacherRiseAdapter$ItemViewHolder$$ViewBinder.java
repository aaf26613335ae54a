/*
 * Connects SetTeacherRiseAdapter.ItemViewHolder's fields to views in an inflated cell. bind looks
 * up each id through the ButterKnife Finder on the source view, requiring it to exist, and casts
 * it to the field's type. The colored line stays a plain View. unbind clears the same five fields,
 * so the holder no longer references those views.
 */
package com.ixrovik.trainfans.ERP.Teacher.View;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class SetTeacherRiseAdapter$ItemViewHolder$$ViewBinder<T extends SetTeacherRiseAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout. The string names the field in
    // that failure message.
    view = finder.findRequiredView(source, R.id.tv_cell_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_cell_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_colorful_line, "field 'mColorView'");
    target.mColorView = view;
    view = finder.findRequiredView(source, R.id.tv_right_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.tv_right_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mArrowImg'");
    target.mArrowImg = finder.castView(view, R.id.iv_arrow, "field 'mArrowImg'");
    view = finder.findRequiredView(source, R.id.etv_input, "field 'mInputView'");
    target.mInputView = finder.castView(view, R.id.etv_input, "field 'mInputView'");
  }

  /**
   * Must clear the same fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mColorView = null;
    target.mContent = null;
    target.mArrowImg = null;
    target.mInputView = null;
  }
}
