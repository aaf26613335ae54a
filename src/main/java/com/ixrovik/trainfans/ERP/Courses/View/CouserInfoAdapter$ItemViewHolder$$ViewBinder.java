/*
 * Copies the views of one course-detail row into an ItemViewHolder's public fields, and clears
 * them again. bind looks up each view by id in source, casts the two text views to TextView and
 * stores the other three as plain views; unbind nulls the same five fields so the holder keeps no
 * view references.
 */
package com.ixrovik.trainfans.ERP.Courses.View;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

// ButterKnife resolves this binder by its class name, so the name must stay as is.
public class CouserInfoAdapter$ItemViewHolder$$ViewBinder<T extends CouserInfoAdapter.ItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given field description when an id is absent from the row
     * layout, so all five ids must exist there.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_cell_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_cell_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_right_content, "field 'content'");
        target.content = finder.castView(view, R.id.tv_right_content, "field 'content'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
        view = finder.findRequiredView(source, R.id.view_blank, "field 'blankView'");
        target.blankView = view;
        view =  finder.findRequiredView(source, R.id.left_colorful_line, "field 'leftColoredLine'");
        target.leftColoredLine = view;
    }

    /**
     * Must clear exactly the fields that bind sets, no more and no fewer.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.content = null;
        target.line = null;
        target.blankView = null;
        target.leftColoredLine = null;
    }
}
