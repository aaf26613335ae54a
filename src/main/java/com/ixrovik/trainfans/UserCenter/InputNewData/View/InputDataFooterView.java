/*
 * Builds a footer view from the view_footer_inputdate layout. Any tap on the whole footer goes to
 * the listener that the caller passes in. Callers take the view through getView and attach it
 * where they need it.
 */
package com.ixrovik.trainfans.UserCenter.InputNewData.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class InputDataFooterView
{
    private Activity mContext;
    private View     mView;

    /**
     * The layout is inflated without a parent, which is why the inflate lint warning is suppressed
     * here.
     */
    @SuppressLint("InflateParams")
    public InputDataFooterView(final Activity context,View.OnClickListener onClickListener)
    {
        mContext = context;
        mView    = LayoutInflater.from(mContext).inflate(R.layout.view_footer_inputdate,null);
        ButterKnife.bind(this,mView);
        mView.setOnClickListener((v)-> onClickListener.onClick(v));
    }

    /**
     * Returns the view inflated in the constructor, the same one on every call.
     */
    public View getView(){
        return mView;
    }
}
