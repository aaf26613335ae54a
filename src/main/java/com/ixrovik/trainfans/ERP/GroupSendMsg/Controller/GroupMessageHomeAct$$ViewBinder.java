/*
 * Connects GroupMessageHomeAct's view fields to views in the inflated layout, in the ButterKnife
 * binder style. bind finds each required view by its id in the source and casts it to the field's
 * type before assigning it to the target. unbind clears the same fields. Both methods call the
 * BaseActivity binder first, so that the superclass's views are handled alongside these.
 */
package com.ixrovik.trainfans.ERP.GroupSendMsg.Controller;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseActivity$$ViewBinder;
import com.ixrovik.trainfans.R;

public class GroupMessageHomeAct$$ViewBinder<T extends GroupMessageHomeAct> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
    View view;
        // Each id is looked up as a required view. The quoted field name is passed along with it
        // for the lookup and cast calls to use.
        view = finder.findRequiredView(source, R.id.container_layout, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.container_layout, "field 'mContainer'");
        view = finder.findRequiredView(source, R.id.rlv_select_all, "field 'mSelectedAllLayout'");
        target.mSelectedAllLayout = finder.castView(view, R.id.rlv_select_all, "field 'mSelectedAllLayout'");
        view = finder.findRequiredView(source, R.id.tv_select_icon, "field 'mSelectedImg'");
        target.mSelectedImg = finder.castView(view, R.id.tv_select_icon, "field 'mSelectedImg'");
        view = finder.findRequiredView(source, R.id.rlv_send_msg, "field 'mSendMsgLayout'");
        target.mSendMsgLayout = finder.castView(view, R.id.rlv_send_msg, "field 'mSendMsgLayout'");
        view = finder.findRequiredView(source, R.id.query, "field 'mSearchEt'");
        target.mSearchEt = finder.castView(view, R.id.query, "field 'mSearchEt'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops this binder's references to the layout's views once the
        // activity is being destroyed.
        super.unbind(target);
        target.mContainer = null;
        target.mSelectedAllLayout = null;
        target.mSelectedImg = null;
        target.mSendMsgLayout = null;
        target.mSearchEt = null;

    }
}
