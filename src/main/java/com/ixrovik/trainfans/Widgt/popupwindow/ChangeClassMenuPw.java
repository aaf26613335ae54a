/*
 * Two-row popup menu: the constructor inflates the view and wires both rows, and each show() wraps
 * that view in a new PopupWindow. A row tap dismisses the current popup, then forwards to its
 * listener.
 */
package com.ixrovik.trainfans.Widgt.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.R;

public class ChangeClassMenuPw {
    PopupWindow popupWindow;
    Context mContext;
    View mView;

    public ChangeClassMenuPw(Context mContext, View.OnClickListener onMenuClickListener1, View.OnClickListener onClickListener2){
        this.mContext = mContext;
        initUI();
        mView.findViewById(R.id.rlv_menu1).setOnClickListener((view) -> {
            popupWindow.dismiss();
            onMenuClickListener1.onClick(view);
        });
        mView.findViewById(R.id.rlv_menu2).setOnClickListener((view) -> {
            popupWindow.dismiss();
            onClickListener2.onClick(view);
        });
    }
    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_selectstudent_type, null);
    }
    public void show(View parent) {
        popupWindow = new PopupWindow(mView, AppUtil.dip2px(mContext, 115), AppUtil.dip2px(mContext, 94), true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        // BOTTOM gravity measures y up from the screen bottom: a 1920px screen, parent top at
        // 1700px and 4dp = 12px give y = 232, so the popup sits just above the parent, shifted
        // left a quarter screen width.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, -(AppUtil.getWidth(mContext)/4), AppUtil.getHeight(mContext) - location[1] + AppUtil.dip2px(mContext, 4));
    }
}
