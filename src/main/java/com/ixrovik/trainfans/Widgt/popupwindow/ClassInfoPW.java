/*
 * Course-detail dialog for one scheduled class: the constructor stores the course, fills the
 * inflated layout from it in initUI, then wires the buttons, and show() builds a new Dialog around
 * that view. Which bottom bar and which set of text rows appear depends on whether the stored user
 * has the institution role. The two confirm rows forward to the caller's listener; the third row
 * opens the roll-call screen for the course and posts an event carrying the term start time.
 */
package com.ixrovik.trainfans.Widgt.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.infrastructure.utils.AppUtil;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.ERP.CourseSchedule.Model.ScheduleDateCourse;
import com.ixrovik.trainfans.ERP.RollCall.Controller.DoRollCallAct;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.MonthCodeEvent;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import org.greenrobot.eventbus.EventBus;

public class ClassInfoPW implements android.view.View.OnClickListener {
    Dialog alertDialog;
    Context mContext;
    View mView;

    public ClassInfoPW(Context context, ScheduleDateCourse scheduleDateCourse, View.OnClickListener sureClickListener){
        mContext = context;
        // Must be set before initUI, which reads every displayed value from it.
        mScheduleDateCourse = scheduleDateCourse;
        initUI();
        // Both confirm rows share one listener and leave the dialog open; closing it is up to the
        // listener.
        mSureLayout1.setOnClickListener((v)->{
            sureClickListener.onClick(v);
        });
        mSureLayout2.setOnClickListener((v)->{
            sureClickListener.onClick(v);
        });
        // alertDialog is only assigned in show(), so this handler needs the dialog to have been
        // shown; it starts the activity and posts the event before dismissing.
        mCancleLayout.setOnClickListener((v)->{
            //进入点名记录
            Intent aIntent = new Intent(mContext, DoRollCallAct.class);
            aIntent.putExtra("courseId", scheduleDateCourse.course_id);
            mContext.startActivity(aIntent);
            EventBus.getDefault().post(new MonthCodeEvent(scheduleDateCourse.term_begin_time));

            alertDialog.dismiss();
        });
    }

    RelativeLayout mSureLayout1;
    RelativeLayout mSureLayout2;
    RelativeLayout mCancleLayout;
    ScheduleDateCourse mScheduleDateCourse;
    LinearLayout bottom_layout1;
    LinearLayout bottom_layout2;

    private void initUI() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_classinfo_layout, null);
        mSureLayout1 = (RelativeLayout) mView.findViewById(R.id.rlv_sure);
        mSureLayout2 = (RelativeLayout) mView.findViewById(R.id.rlv_sure2);
        mCancleLayout = (RelativeLayout) mView.findViewById(R.id.rlv_cancle_layout);
        bottom_layout1 = (LinearLayout) mView.findViewById(R.id.bottom_layout1);
        bottom_layout2 = (LinearLayout) mView.findViewById(R.id.bottom_layout2);

        ((TextView) mView.findViewById(R.id.tv_content1)).setText("上课时间: " + mScheduleDateCourse.beginHour + "--" + mScheduleDateCourse.endHour);
        ((TextView) mView.findViewById(R.id.tv_content3)).setText("班级名称: " + mScheduleDateCourse.excute_name);
        ((TextView) mView.findViewById(R.id.tv_content2)).setText("课程名称: " + mScheduleDateCourse.subject_name);

        // Institution users get bottom_layout1 and a teacher row in slot four, which pushes start
        // date, lesson progress and student count down to slots five to seven.
        if(UserInfoMangager.getIsInstitutionRole(mContext)){
            bottom_layout1.setVisibility(View.VISIBLE);
            bottom_layout2.setVisibility(View.GONE);
            ((TextView) mView.findViewById(R.id.tv_content4)).setText("上课老师: " + mScheduleDateCourse.real_name);
            ((TextView) mView.findViewById(R.id.tv_content5)).setText("开班日期: " + TimeUtil.getYMD(TimeUtil.getDateWithStr(mScheduleDateCourse.term_begin_time)));
            ((TextView) mView.findViewById(R.id.tv_content6)).setText("当前课节: " + mScheduleDateCourse.this_term + "/" + mScheduleDateCourse.total_term);
            ((TextView) mView.findViewById(R.id.tv_content7)).setText("在读学员: " + mScheduleDateCourse.student_num +  "人");
            mView.findViewById(R.id.tv_content7).setVisibility(View.VISIBLE);
        }
        else {
            // Other users get bottom_layout2 and no teacher row, so the same three facts move up
            // to slots four to six and slot seven is hidden; progress reads 3/12 for this_term 3
            // of total_term 12.
            bottom_layout1.setVisibility(View.GONE);
            bottom_layout2.setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.tv_content4)).setText("开班日期: " + TimeUtil.getYMD(TimeUtil.getDateWithStr(mScheduleDateCourse.term_begin_time)));
            ((TextView) mView.findViewById(R.id.tv_content5)).setText("当前课节: " + mScheduleDateCourse.this_term + "/" + mScheduleDateCourse.total_term);
            ((TextView) mView.findViewById(R.id.tv_content6)).setText("在读学员: " + mScheduleDateCourse.student_num +  "人");
            mView.findViewById(R.id.tv_content7).setVisibility(View.GONE);
        }
    }

    public void show(){
        alertDialog = new Dialog(mContext, R.style.pxf_dialog_style);
        // Width is screen width minus 80dp and height is fixed at 255dp: on a 1080px screen at
        // density 3 that is 840 by 765px.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext) - AppUtil.dip2px(mContext, 80), AppUtil.dip2px(mContext, 255)));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
