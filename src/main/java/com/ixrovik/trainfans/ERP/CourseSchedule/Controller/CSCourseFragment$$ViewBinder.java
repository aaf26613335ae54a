/*
 * Looks up four views of a CSCourseFragment by id, casts each one and assigns it to the matching
 * field, then sets those fields back to null on unbind. Every lookup is required, so a layout
 * missing any of these ids fails inside bind instead of leaving a field null.
 */
package com.ixrovik.trainfans.ERP.CourseSchedule.Controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class CSCourseFragment$$ViewBinder<T extends CSCourseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.container_layout, "field 'mContainer'");
        view = finder.findRequiredView(source, R.id.rtl_search_title, "field 'mSearchLayout'");
        target.mSearchLayout = finder.castView(view, R.id.rtl_search_title, "field 'mSearchLayout'");
        view = finder.findRequiredView(source, R.id.query, "field 'mQuery'");
        target.mQuery = finder.castView(view, R.id.query, "field 'mQuery'");
        view = finder.findRequiredView(source, R.id.search_clear, "field 'mCleachBt'");
        target.mCleachBt = finder.castView(view, R.id.search_clear, "field 'mCleachBt'");
    }

    @Override
    public void unbind(T target) {
        // The fragment calls ButterKnife.unbind from onDestroyView, which lands here and drops its
        // references to the views that are being torn down.
        target.mContainer = null;
        target.mSearchLayout = null;
        target.mQuery = null;
        target.mCleachBt = null;
    }
}
