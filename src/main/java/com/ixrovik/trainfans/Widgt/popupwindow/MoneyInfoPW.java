/*
 * Shows a small popup that splits a purchased lesson count into a portion billed at the term's
 * original price and a portion at its current price. The constructor inflates the layout and looks
 * up its four text views once. setContent fills those views, and show wraps the same view in a new
 * PopupWindow positioned from the anchor's on-screen location.
 */
package com.ixrovik.trainfans.Widgt.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecord;
import com.ixrovik.trainfans.R;

public class MoneyInfoPW {
    Context mContext;
    View mView;
    TextView mCurrenttitle, mCurrentt, mNormaltitle, mNormal;
    PopupWindow popupWindow;

    public MoneyInfoPW(Context context) {
        mContext = context;
        initUI();
    }

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_moneyinfo_layout, null);
        mCurrenttitle = (TextView) mView.findViewById(R.id.current_money_title);
        mCurrentt = (TextView) mView.findViewById(R.id.current_money);
        mNormaltitle = (TextView) mView.findViewById(R.id.normal_money_title);
        mNormal = (TextView) mView.findViewById(R.id.normal_money);
    }

    public void show(View view) {
        popupWindow = new PopupWindow(mView
                , AppUtil.dip2px(mContext, 204), AppUtil.dip2px(mContext, 87), true);
        int[] location = new int[2];
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        view.getLocationOnScreen(location);
        // A non-null background drawable lets PopupWindow dismiss itself on outside touches, which
        // setOutsideTouchable depends on.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        // The y offset is measured up from the bottom and grows as the anchor's top moves higher
        // on screen, placing the popup relative to that top edge.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, -AppUtil.dip2px(mContext,24), AppUtil.dip2px(mContext,4)+AppUtil.getHeight(mContext) - location[1]);
    }

    public void dissmiss(){
        // Does nothing if show was never called.
        if (popupWindow!=null){
            popupWindow.dismiss();
        }
    }

    public void setContent(String buynum,BillRecord view){
        int buycnt=0,usedcnt=0,newcnt=0;
        float useMoney = 0,newMoney=0;
        try {
            // Unparseable input leaves buycnt at 0, so both lines show zero counts.
            buycnt=Integer.parseInt(buynum);
        }catch (Exception e){

        }

        // Worked example: buycnt 5 with remaining count -2 gives 3 lessons at the new price and 2
        // at the old price.
        if ("1".equals(view.is_price_relate)&&"1".equals(view.operate_flag)){
            if (view.getRemainCnt()<0){
                newcnt=buycnt+view.getRemainCnt();
                newMoney=newcnt*view.getTermNewPrice();

                usedcnt=-view.getRemainCnt();
                useMoney=-view.getRemainCnt()*view.getTermPrice();
            }else {
                newcnt=buycnt;
                newMoney=newcnt*view.getTermNewPrice();
                usedcnt=0;
                useMoney=0;
            }
        }else {
            // Without both flags set to "1", every purchased lesson is priced at the original term
            // price and the current-price line stays at 0.
            usedcnt=buycnt;
            useMoney=usedcnt*view.getTermPrice();
        }
        mCurrenttitle.setText("原价课节*"+usedcnt);
        mCurrentt.setText("¥"+useMoney);

        mNormaltitle.setText("现价课节*"+newcnt);
        mNormal.setText("¥"+newMoney);
    }

}
