/*
 * Header for the class plan list. It inflates its layout, sends taps on the begin-time row to the
 * given listener, and offers setters for the time text and the cell title. It can also hide the
 * colour tip. The tip text is filled when getView is called.
 */
package com.ixrovik.trainfans.ERP.Class.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

public class ChangeClassPlanHeaderView {
    @Bind(R.id.tv_right_content)
    TextView mTimeTv;            //时间

    @Bind(R.id.color_tipview)
    RelativeLayout mTipView;

    @Bind(R.id.tv_tip)
    TextView tipText;

    @Bind(R.id.tv_cell_title)
    TextView cellTitle; //班级计划调整表头标题

    private Context mContext;
    private View mView;

    @SuppressLint("InflateParams")
    public ChangeClassPlanHeaderView(Context context, View.OnClickListener listener) {
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_changeclass_plan_headerview, null);
        // Only the begin-time row is clickable, not the whole header. It is found directly because
        // it has no bound field.
        mView.findViewById(R.id.rlv_begintime_layout).setOnClickListener(listener);

        ButterKnife.bind(this, mView);
    }

    public View getView() {
        // Rewritten on every getView call with a note that the change only adjusts lessons that
        // have not yet started.
        tipText.setText("本次修改只针对还未开始的课节做调整");
        return mView;
    }

    public void setTime(String time){
        mTimeTv.setText(time);
    }

    /**
     * GONE, not INVISIBLE, so the tip area also gives up its space.
     */
    public void hiddenColorTipView(){

        mTipView.setVisibility(View.GONE);
    }

    public void setCellTitle(String title) {
        cellTitle.setText(title);
    }

    /**
     * Shares the text view with setTime, so whichever of the two runs last is what shows.
     */
    public void setDividerTypeStr(String dividerTypeStr){
        mTimeTv.setText(dividerTypeStr);
    }
}
