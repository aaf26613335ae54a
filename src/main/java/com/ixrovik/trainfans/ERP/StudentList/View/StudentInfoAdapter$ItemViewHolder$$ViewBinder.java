/*
 * Binds the five view fields of StudentInfoAdapter.ItemViewHolder from an item layout and clears
 * them again. bind finds each field's view by id, failing if one is missing. unbind sets all five
 * fields back to null.
 */
package com.ixrovik.trainfans.ERP.StudentList.View;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class StudentInfoAdapter$ItemViewHolder$$ViewBinder<T extends StudentInfoAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cell_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_cell_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrowImg'");
    target.arrowImg = finder.castView(view, R.id.arrow, "field 'arrowImg'");
    view = finder.findRequiredView(source, R.id.tv_right_content, "field 'content'");
    target.content = finder.castView(view, R.id.tv_right_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.etv_input, "field 'inputText'");
    target.inputText = finder.castView(view, R.id.etv_input, "field 'inputText'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    // No castView is needed here, because mLine is declared as a plain View.
    target.mLine = view;
  }

  @Override 
  public void unbind(T target) {
    target.mTitle = null;
    target.arrowImg = null;
    target.content = null;
    target.inputText = null;
    target.mLine = null;
  }
}
