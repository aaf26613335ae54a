/*
 * Shows the courses of one selected day as a horizontally scrolling Gallery of coloured cards
 * inside a full-width centred dialog, and routes a tap on a card by its sign status. The
 * constructor stores the list and date text and builds the view at once; show() later wraps that
 * view in a Dialog, and dismiss() closes it. The outer class and its adapter hold the same list,
 * so positions in the click handler match the cards the adapter drew.
 */
package com.ixrovik.trainfans.Widgt.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.ERP.Class.Controller.ClassDetailAct;
import com.ixrovik.trainfans.ERP.CourseSchedule.Model.ScheduleDateCourse;
import com.ixrovik.trainfans.ERP.RollCall.Controller.RollCallDetailAct;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import java.util.ArrayList;

public class ExtendCourseShedulePW
{
    Activity mContext;

    Dialog alertDialog;

    View mView;

    ArrayList<ScheduleDateCourse> mCourses = new ArrayList<>();
    Gallery gallery = null;
    String mSelectedDateStr;

    public ExtendCourseShedulePW(Activity context,ArrayList<ScheduleDateCourse> courses,String selectedDateStr) {
        mContext = context;
        mCourses = courses;
        mSelectedDateStr = selectedDateStr;

        initUI();
    }


    private void initUI(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_course_shedule_extend_layout,null);
        gallery = (Gallery)mView.findViewById(R.id.gallery1);
        gallery.setSpacing(AppUtil.dip2px(mContext,20));
        gallery.setAdapter(new ExtendScheduleAdapter(mCourses));

        // Status "1" opens the roll-call detail screen with the course's course_id. Any other
        // value, including null, first shows a ClassInfoPW for the course, whose callback opens
        // the class detail screen with excute_id.
        gallery.setOnItemClickListener(((parent, view, position, id) -> {

            ScheduleDateCourse scheduleDateCourse = mCourses.get(position);

            if("1".equals(scheduleDateCourse.sign_nstatus)){

                Intent aIntent = new Intent(mContext, RollCallDetailAct.class);
                aIntent.putExtra("courseId",scheduleDateCourse.course_id);
                mContext.startActivity(aIntent);
            }else{
                new ClassInfoPW(mContext,scheduleDateCourse,(v)->{
                    Intent aIntent = new Intent(mContext, ClassDetailAct.class);
                    aIntent.putExtra("excuteId",scheduleDateCourse.excute_id);
                    mContext.startActivity(aIntent);
                }).show();
            }
        }));
        // The close icon hides itself before closing. dismiss() does nothing when show() has not
        // yet built a Dialog.
        mView.findViewById(R.id.close_img).setOnClickListener((view)->{
            mView.findViewById(R.id.close_img).setVisibility(View.GONE);
            dismiss();
        });
    }

    public void show(){

        alertDialog = new Dialog(mContext, R.style.pxf_dialog_style);
        // Width is the full screen width from AppUtil, and the height wraps the gallery's cards.
        alertDialog.setContentView(mView, new ViewGroup.LayoutParams(AppUtil.getWidth(mContext),
                                                                     ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    public void dismiss(){
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }

    /**
     * Feeds the Gallery one card per course. getItem returns the position itself, and the outer
     * click listener reads the course from the list by that index.
     */
    private class ExtendScheduleAdapter extends BaseAdapter{

        ArrayList<ScheduleDateCourse> mCourses;

        public ExtendScheduleAdapter(ArrayList<ScheduleDateCourse> courses){
            mCourses = courses;
        }

        @Override
        public int getCount() {
            return mCourses.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh card is inflated on every call, so convertView is never reused and no
            // earlier card's settings can carry over.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.extend_shedule_item_layout,null);

            TextView mDateTv    = (TextView)itemView.findViewById(R.id.tv_date_desc);
            TextView mTimeTv    = (TextView)itemView.findViewById(R.id.tv_time_desc);
            TextView mCourseName= (TextView)itemView.findViewById(R.id.tv_course_name);
            TextView mStudentCnt= (TextView)itemView.findViewById(R.id.tv_studentCnt);
            TextView mCourseCnt = (TextView)itemView.findViewById(R.id.tv_course_cnt);

            RelativeLayout mCourseView = (RelativeLayout)itemView.findViewById(R.id.rlv_course_view);
            RelativeLayout mSignStateRlv  = (RelativeLayout)itemView.findViewById(R.id.rlv_nocomplete_sign);
            TextView mNeedSignCnt = (TextView)itemView.findViewById(R.id.tv_needsign_cnt);

            ScheduleDateCourse scheduleDateCourse = mCourses.get(position);

            // subject_color must be a string that Color.parseColor accepts, such as a #RRGGBB
            // value, or this call throws.
            mCourseView.setBackgroundColor(Color.parseColor(scheduleDateCourse.subject_color));
            // Cards are half the screen wide and half again as tall; on a 1080-pixel-wide screen
            // that gives 540 by 810.
            int width =  (AppUtil.getWidth(mContext) * 1) / 2;
            int height = (int)(width * 1.5);
            mCourseView.setLayoutParams(new RelativeLayout.LayoutParams(width,height));

            mDateTv.setText(mSelectedDateStr);
            mTimeTv.setText(scheduleDateCourse.beginHour + "-" + scheduleDateCourse.endHour);
            mCourseName.setText(scheduleDateCourse.excute_name);

            // Institution-role users also see the course's real_name on a second line under the
            // student count.
            if(UserInfoMangager.getIsInstitutionRole(mContext)){
                mStudentCnt.setText("共" + scheduleDateCourse.student_num + "人\n" + scheduleDateCourse.real_name);
            }else{
                mStudentCnt.setText("共" + scheduleDateCourse.student_num + "人");
            }

            // Both counts arrive as decimal strings and are truncated toward zero, so "3.0" and
            // "12.0" show as 3/12. A null or non-numeric value throws here.
            int thisTerm    =  (int)Float.parseFloat(scheduleDateCourse.this_term);
            int totalTerm   =  (int)Float.parseFloat(scheduleDateCourse.total_term);

            mCourseCnt.setText(thisTerm + "/" + totalTerm);

            // Only status "1" shows the sign badge, and the count still to make up picks its look.
            // A count of zero, or one that fails to parse, hides the number and uses the completed
            // background. Any other value shows the raw tomakeup_num text on the need-sign
            // background.
            if("1".equals(scheduleDateCourse.sign_nstatus)){
                mSignStateRlv.setVisibility(View.VISIBLE);
                int needmakeUpCnt = 0;
                try{
                    needmakeUpCnt = Integer.parseInt(scheduleDateCourse.tomakeup_num);
                }catch (Exception ex){
                    // a missing or non-numeric count counts as zero
                }

                if(needmakeUpCnt == 0){
                    mNeedSignCnt.setVisibility(View.GONE);
                    mSignStateRlv.setBackgroundResource(R.drawable.bg_sign_complete);
                }else{
                    mNeedSignCnt.setVisibility(View.VISIBLE);
                    mNeedSignCnt.setText(scheduleDateCourse.tomakeup_num);

                    mSignStateRlv.setBackgroundResource(R.drawable.bg_shedule_need_sign);
                }
            }else{
                mSignStateRlv.setVisibility(View.GONE);
            }
            return itemView;
        }
    }

}
