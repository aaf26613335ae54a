/*
 * Builds a centred confirmation dialog with a title, a message and either a single close-only
 * button or a cancel/confirm pair, and runs the caller's listener only on confirm. The constructor
 * inflates the layout through initUI, fills in the texts, picks which button group is visible and
 * wires the clicks. The Dialog itself is created only in show(), so every click handler relies on
 * show() having run first. Each button closes the dialog after its own work.
 */
package com.ixrovik.trainfans.Widgt.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.R;

public class DeleteTipPW implements View.OnClickListener {
    LinearLayout mManagerLayout;//管理者
    LinearLayout mShowOneLayout;//单个按在

    TextView mTitle;
    TextView mContent;

    TextView mCancleTitle;
    TextView mSureTitle;

    RelativeLayout mCancleLayout;
    RelativeLayout mSureLayout;
    View mView;

    Context mContext;
    Dialog alertDialog;

    /**
     * When showOne is true, only the single button is visible and it just closes the dialog.
     * sureClickListener is reached only through the confirm button of the two-button group.
     */
    public DeleteTipPW(Context context,String title,String content,boolean showOne,View.OnClickListener sureClickListener) {
        mContext = context;
        initUI();

        mTitle.setText(title);
        mContent.setText(content);

        if(showOne){
            mShowOneLayout.setVisibility(View.VISIBLE);
            mManagerLayout.setVisibility(View.GONE);
        }else{
            mShowOneLayout.setVisibility(View.GONE);
            mManagerLayout.setVisibility(View.VISIBLE);
        }

        // The caller's listener runs before dismiss, so it still sees the dialog open. If the
        // listener throws, the dialog stays up.
        mSureLayout.setOnClickListener((v->{
            sureClickListener.onClick(v);
            alertDialog.dismiss();
        }));
        mCancleLayout.setOnClickListener((v->{
            alertDialog.dismiss();
        }));
        mShowOneLayout.setOnClickListener((v -> alertDialog.dismiss()));

    }

    private void initUI(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_delete_tip_layout,null);
        mTitle     = (TextView)mView.findViewById(R.id.tv_title);
        mManagerLayout = (LinearLayout)mView.findViewById(R.id.managerLayout);
        mShowOneLayout = (LinearLayout)mView.findViewById(R.id.show_one);
        mContent   = (TextView)mView.findViewById(R.id.tv_content);

        mCancleTitle = (TextView)mView.findViewById(R.id.tv_cancle);
        mSureTitle   = (TextView)mView.findViewById(R.id.tv_sure);

        mCancleLayout = (RelativeLayout) mView.findViewById(R.id.rlv_cancle_layout);
        mSureLayout   = (RelativeLayout)mView.findViewById(R.id.rlv_sure);


        mCancleLayout.setOnClickListener((v->{
             alertDialog.dismiss();
        }));
    }

    public void show(){
        // A new Dialog is built on each call and replaces alertDialog, so the handlers close the
        // one shown last. Its size is the screen width less 80dp, by a fixed 195dp.
        alertDialog = new Dialog(mContext, R.style.pxf_dialog_style);
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext,80),
                                                                     AppUtil.dip2px(mContext,195)));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }
}
