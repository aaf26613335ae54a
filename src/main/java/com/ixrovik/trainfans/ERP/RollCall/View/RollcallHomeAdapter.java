/*
 * Shows a list of roll-call courses, one row per RollCallCourse, using the row layout and the
 * ItemViewHolder views that ButterKnife fills. On each bind, the course's sign status chooses
 * which of two sub-layouts and counters appear, and the course's fields fill the texts and the
 * class-type icon. Tapping the roll-call strip opens DoRollCallAct with the course id and the
 * helper teacher id. Callers can set that helper id at any time, because the click handler reads
 * it only when the tap happens.
 */
package com.ixrovik.trainfans.ERP.RollCall.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.BaseAdapter;
import com.ixrovik.trainfans.ERP.RollCall.Controller.DoRollCallAct;
import com.ixrovik.trainfans.ERP.RollCall.Model.RollCallCourse;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

public class RollcallHomeAdapter extends BaseAdapter<RollCallCourse> {

    /**
     * Starts empty, so a tap before sethelperSignTeacherId is called sends an empty string as the
     * helper id.
     */
    String mHelperSignTeacherId = "";

    public RollcallHomeAdapter(Context context, ArrayList<RollCallCourse> datas) {
        super(context, datas);


    }

    public void sethelperSignTeacherId(String helperSignTeacherId){
        mHelperSignTeacherId = helperSignTeacherId;
    }

    @Override
    protected int getResourceId() {
        return R.layout.adapter_rollcall_home_layout;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(view,mContext);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder aItemViewHolder = (ItemViewHolder)viewHolder;

        if (this.mItemClickListener != null) {
            // The listener captures the position the row had at bind time and passes null for the
            // view and parent arguments, so listeners must rely on the position alone.
            aItemViewHolder.mView.setOnClickListener(v -> mItemClickListener.onItemClick(null,null,position,0));
        }

        RollCallCourse rollCallCourse = mDatas.get(position);
        // A status of "0" shows the roll-call strip and the total student count. Any other value,
        // null included, shows the sign detail and a count such as "12/20" (sign_num 12 out of
        // apply_num 20).
        if("0".equals(rollCallCourse.sign_nstatus)){
            //显示点名条
            aItemViewHolder.mRollcallLayout.setVisibility(View.VISIBLE);
            aItemViewHolder.mSignDetailLayout.setVisibility(View.GONE);
            aItemViewHolder.mHasSignCnt.setVisibility(View.GONE);
            aItemViewHolder.mStudentCnt.setVisibility(View.VISIBLE);
        }else{
            aItemViewHolder.mRollcallLayout.setVisibility(View.GONE);
            aItemViewHolder.mSignDetailLayout.setVisibility(View.VISIBLE);
            aItemViewHolder.mHasSignCnt.setVisibility(View.VISIBLE);
            aItemViewHolder.mStudentCnt.setVisibility(View.GONE);
        }


        aItemViewHolder.mSignState.setText(rollCallCourse.sign_desc);
        // The stored color has no leading '#'. For example, "FF6600" becomes "#FF6600", and
        // parseColor throws on a string it cannot read.
        aItemViewHolder.mSignState.setTextColor(Color.parseColor("#"+rollCallCourse.sign_desc_color));

        aItemViewHolder.mClassName.setText(rollCallCourse.excute_name);
        // A charge type of "1" gets the team icon. Every other value, null included, gets the
        // class icon.
        if("1".equals(rollCallCourse.excute_charge_type)){
            aItemViewHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_team);
        }else{
            aItemViewHolder.mClassType.setBackgroundResource(R.drawable.icon_class_type_class);
        }
        aItemViewHolder.mHasSignCnt.setText(rollCallCourse.sign_num+"/"+rollCallCourse.apply_num);
        aItemViewHolder.mStudentCnt.setText(rollCallCourse.apply_num+"个学生");
        aItemViewHolder.mTimeStamp.setText(rollCallCourse.time_desc);
        aItemViewHolder.mSignTime.setText(rollCallCourse.term_begin_real_time);
        // A this_term of 3 gives "第3次课".
        aItemViewHolder.mClassCnt.setText("第"+rollCallCourse.this_term+"次课");
        // mHelperSignTeacherId is read when the tap happens, so a value set after this row was
        // bound is still the one passed to DoRollCallAct.
        aItemViewHolder.mRollcallLayout.setOnClickListener(v -> {
            Intent aIntent = new Intent(mContext,DoRollCallAct.class);
            aIntent.putExtra("courseId",rollCallCourse.course_id);
            aIntent.putExtra("helperSignTeacherId",mHelperSignTeacherId);
            mContext.startActivity(aIntent);
        });




    }



    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_signstate)
        TextView mSignState;
        @Bind(R.id.tv_class_name)
        TextView mClassName;
        @Bind(R.id.iv_class_type)
        ImageView mClassType;
        @Bind(R.id.tv_attend_count)
        TextView mHasSignCnt;
        @Bind(R.id.tv_student_count)
        TextView mStudentCnt;
        @Bind(R.id.tv_time_lable)
        TextView mTimeStamp;
        @Bind(R.id.tv_class_count)
        TextView mClassCnt;
        @Bind(R.id.rlv_rollcall)
        RelativeLayout mRollcallLayout;
        @Bind(R.id.tv_time_stamp)
        TextView mSignTime;
        @Bind(R.id.rlv_detail)
        RelativeLayout mSignDetailLayout;

        View mView;

        public ItemViewHolder(View itemView,Context context) {
            super(itemView);
            // Fills the @Bind fields through the ViewBinder. mView keeps the whole row so the
            // adapter can attach its row click.
            ButterKnife.bind(this,itemView);
            mView = itemView;
        }
    }
}
