/*
 * Binds AddClassAct's mContainer for ButterKnife: after the base binder runs, bind looks up the
 * required container_layout view and casts it to RelativeLayout. unbind nulls the field after the
 * base unbind.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class AddClassAct$$ViewBinder<T extends AddClassAct> extends BaseActivity$$ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        super.bind(finder, target, source);
        View view = (View)finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
        target.mContainer = ((RelativeLayout)finder.castView(view, R.id.container_layout, "field 'mContainer'"));
    }

    @Override
    public void unbind(T target){
        super.unbind(target);
        target.mContainer = null;
    }



}
