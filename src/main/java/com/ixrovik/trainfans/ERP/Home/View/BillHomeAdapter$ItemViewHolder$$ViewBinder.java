/*
 * Binds and unbinds the card view of the adapter's row holder. bind looks the view up by its id
 * and casts it into the holder's field, and unbind clears that field.
 */
package com.ixrovik.trainfans.ERP.Home.View;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class BillHomeAdapter$ItemViewHolder$$ViewBinder<T extends BillHomeAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted field text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.cell_item_view, "field 'mCellView'");
    target.mCellView = finder.castView(view, R.id.cell_item_view, "field 'mCellView'");
  }

  @Override public void unbind(T target) {
    target.mCellView = null;
  }
}
