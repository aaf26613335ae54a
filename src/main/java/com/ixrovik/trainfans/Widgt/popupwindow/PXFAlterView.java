/*
 * Builds the dialog content once in the constructor and wraps it in a new Dialog each time show()
 * runs. The two shorter constructors fill in button texts and delegate to the full one. The click
 * handlers close alertDialog, which only show() sets, so show() has to run before any button can
 * be pressed. A view shown before is detached from its old dialog so it can be shown again.
 */
package com.ixrovik.trainfans.Widgt.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.R;

/**
 * Confirmation dialog with a title, a message and a cancel/confirm row. Either button closes the
 * dialog after running its listener.
 */
public class PXFAlterView {
    View mView;
    Context mContext;
    Dialog alertDialog;

    public PXFAlterView(Context context, String title, String msg, View.OnClickListener sureClickListener) {
        // Uses the default confirm and cancel texts, and the cancel button has no action of its
        // own.
        this(context, title, msg, "确定", "取消", sureClickListener, null);
    }

    /**
     * For phone-call dialogs: the message is the number, and the confirm button reads "呼叫".
     */
    public PXFAlterView(Context context, String title, String msg, View.OnClickListener sureClickListener, boolean isCall) {
        this(context, title, msg, isCall ? "呼叫" : "确定", "取消", sureClickListener, null);
    }

    /**
     * A null cancelClickListener makes the cancel button only close the dialog.
     */
    public PXFAlterView(Context context, String title, String msg, String sureTitle, String cancleTitle,
                        View.OnClickListener sureClickListener, View.OnClickListener cancleClickListener) {
        mContext = context;
        // The layout of DeleteTipPW, with its two-button row.
        mView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_delete_tip_layout, null);
        // show_one is hidden so only the two-button row of the layout is visible.
        mView.findViewById(R.id.show_one).setVisibility(View.GONE);
        ((TextView) mView.findViewById(R.id.tv_title)).setText(title);
        ((TextView) mView.findViewById(R.id.tv_content)).setText(msg);
        ((TextView) mView.findViewById(R.id.tv_sure)).setText(sureTitle);
        ((TextView) mView.findViewById(R.id.tv_cancle)).setText(cancleTitle);

        mView.findViewById(R.id.rlv_sure).setOnClickListener(v -> {
            // The listener runs before the dialog closes, so it can still read the dialog's views.
            sureClickListener.onClick(v);
            alertDialog.dismiss();
        });
        mView.findViewById(R.id.rlv_cancle_layout).setOnClickListener(v -> {
            if (cancleClickListener != null) {
                cancleClickListener.onClick(v);
            }
            alertDialog.dismiss();
        });
    }

    public void show() {
        alertDialog = new Dialog(mContext, R.style.pxf_dialog_style);
        // A view can have only one parent. On a second show() the view still sits in the previous
        // dialog, so it is detached first.
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        // The width is the screen width minus 80 dp, which leaves a 40 dp margin on each side.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 80),
                                                                     ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // Touching outside closes the dialog without running either listener.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
}
