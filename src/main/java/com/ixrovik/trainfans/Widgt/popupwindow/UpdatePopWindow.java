/*
 * Inflates the update layout once in the constructor. show() opens it in a full-screen PopupWindow
 * centred over the window that holds parent.
 */
package com.ixrovik.trainfans.Widgt.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovik.trainfans.R;

/**
 * Popup over the whole screen telling of a new version. The update button runs the caller's
 * listener; unless the update is forced ("1"), a second button closes the popup.
 */
public class UpdatePopWindow {
    Context mContext;
    View mView;
    View mParent;
    PopupWindow popupWindow;

    public UpdatePopWindow(Context context, View parent, View.OnClickListener updateClickListener, String updateContent, String isForce) {
        mContext = context;
        mParent = parent;
        mView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_update_layout, null);
        ((TextView) mView.findViewById(R.id.tv_content)).setText(updateContent);
        // The update button only runs the caller's listener; it does not close the popup itself.
        mView.findViewById(R.id.rlv_sure).setOnClickListener(updateClickListener);
        View cancleLayout = mView.findViewById(R.id.rlv_cancle_layout);
        // Only the exact text "1" forces the update; null or any other value shows the close
        // button.
        cancleLayout.setVisibility("1".equals(isForce) ? View.GONE : View.VISIBLE);
        // popupWindow exists only once show() has run, which has happened by the time this button
        // can be pressed.
        cancleLayout.setOnClickListener(v -> popupWindow.dismiss());
    }

    public void show() {
        // Each call creates a new PopupWindow, sized to match the parent in both directions.
        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(mParent, Gravity.CENTER, 0, 0);
    }
}
