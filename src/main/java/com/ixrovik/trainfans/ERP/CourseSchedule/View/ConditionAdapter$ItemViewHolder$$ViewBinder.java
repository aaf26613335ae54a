/*
 * Binds the fields of ConditionAdapter.ItemViewHolder to views in its row layout through
 * ButterKnife. bind looks up each view by id and fails with the field name in the message if the
 * view is missing or has the wrong type, and unbind clears both references.
 */
package com.ixrovik.trainfans.ERP.CourseSchedule.View;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class ConditionAdapter$ItemViewHolder$$ViewBinder<T extends ConditionAdapter.ItemViewHolder>
        implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rlv_condition, "field 'conditionLayout'");
        target.conditionLayout = (RelativeLayout) finder.castView(view, R.id.rlv_condition, "field 'conditionLayout'");
        view = (View) finder.findRequiredView(source, R.id.tv_conditon, "field 'mConditionTv'");
        target.mConditionTv = (TextView) finder.castView(view, R.id.tv_conditon, "field 'mConditionTv'");
    }

    @Override
    public void unbind(T target)
    {
        target.conditionLayout = null;
        target.mConditionTv = null;
    }

}
