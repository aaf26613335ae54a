/*
 * Binds the banner's make_up_money text view into mTitle, failing with a message naming the field
 * if the id is absent, and nulls it again on unbind.
 */
package com.ixrovik.trainfans.ERP.MakeupCourse.View;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class MakeUpRecoredBannerView$$ViewBinder<T extends MakeUpRecoredBannerView>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.make_up_money, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.make_up_money, "field 'mTitle'");
    }

    @Override public void unbind(T target) {
        target.mTitle = null;
    }
}
