/*
 * Builds the card shown for one scheduled course from a ScheduleDateCourse record. The constructor
 * inflates the layout, looks up its child views, then fills them from the record; getView hands
 * the root to the caller. What the name and teacher lines show depends on whether the user has the
 * institution role. A sign-in badge appears only for signed courses, showing either a done icon or
 * the count still to make up. Taps on the card go to an optional listener.
 */
package com.ixrovik.trainfans.ERP.CourseSchedule.View;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovik.trainfans.ERP.CourseSchedule.Model.ScheduleDateCourse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

public class ScheduleCourseView {

    Context mContext;
    RelativeLayout mCourseView;
    TextView mCourseName;
    TextView mCourseTime;
    TextView mCourseTeacher;
    View mView;
    ScheduleDateCourse mScheduleDateCourse;
    RelativeLayout mSignedView;
    TextView mNoSignCnt;
    View.OnClickListener mOnClickListenter;
    ImageView mSignCompleteIv;
    RelativeLayout mNoSignCompleteRlv;

    public ScheduleCourseView(Context context, ScheduleDateCourse scheduleDateCourse, View.OnClickListener onClickListenter){
        this.mContext = context;
        this.mScheduleDateCourse = scheduleDateCourse;
        this.mOnClickListenter = onClickListenter;
        // initUI must run before setData, because setData uses the view fields that initUI
        // assigns.
        initUI();
        setData();
    }

    private void initUI(){
        // The layout is inflated with no parent, so whoever adds getView() to a container decides
        // its layout params.
        this.mView = LayoutInflater.from(mContext).inflate(R.layout.view_schedule_course_view,null);
        this.mCourseView = (RelativeLayout) mView.findViewById(R.id.rlv_course_view);
        this.mCourseName = (TextView) mView.findViewById(R.id.center_course_name);
        this.mCourseTime = (TextView) mView.findViewById(R.id.top_time);
        this.mCourseTeacher = (TextView) mView.findViewById(R.id.bottom_teacher_name);
        this.mSignedView = (RelativeLayout) mView.findViewById(R.id.iv_singed_view);
        this.mNoSignCnt = (TextView) mView.findViewById(R.id.tv_nosigh_cnt);
        this.mSignCompleteIv = (ImageView) mView.findViewById(R.id.iv_sign_complete);
        this.mNoSignCompleteRlv = (RelativeLayout) mView.findViewById(R.id.rlv_sign_nocomplete);
    }

    private void setData(){

        // TextView only scrolls a marquee ellipsize while selected, so long names can scroll.
        this.mCourseName.setSelected(true);
        this.mCourseTeacher.setSelected(true);
        mCourseTime.setText(mScheduleDateCourse.beginHour + "-" + mScheduleDateCourse.endHour);
        // For the institution role the teacher line shows real_name and the name line shows
        // excute_name. Otherwise the name line keeps its layout text and excute_name goes on the
        // teacher line.
        if (UserInfoMangager.getIsInstitutionRole(mContext)) {
            mCourseTeacher.setText(mScheduleDateCourse.real_name);
            mCourseName.setText(mScheduleDateCourse.excute_name);
        } else {
            mCourseTeacher.setText(mScheduleDateCourse.excute_name);
        }
        // Putting the literal first means a null sign_nstatus hides the badge instead of throwing.
        if ("1".equals(mScheduleDateCourse.sign_nstatus)) {
            mSignedView.setVisibility(View.VISIBLE);
            int needmakeUpCnt = 0;
            try {
                needmakeUpCnt = Integer.parseInt(mScheduleDateCourse.tomakeup_num);
            } catch (Exception e) {
                // a missing or non-numeric count is treated as zero
            }
            if (needmakeUpCnt == 0) {
                mSignCompleteIv.setVisibility(View.VISIBLE);
                mNoSignCompleteRlv.setVisibility(View.GONE);
            } else {
                mSignCompleteIv.setVisibility(View.GONE);
                mNoSignCompleteRlv.setVisibility(View.VISIBLE);
                // The raw string is shown, not the parsed int, so "03" is displayed as "03".
                mNoSignCnt.setText(mScheduleDateCourse.tomakeup_num);
            }
        } else {
            mSignedView.setVisibility(View.GONE);
        }
        // subject_color must be a form Color.parseColor accepts, such as "#RRGGBB". Otherwise it
        // throws and construction fails.
        this.mCourseView.setBackgroundColor(Color.parseColor(mScheduleDateCourse.subject_color));

        // The listener is checked at tap time, so passing null to the constructor is allowed.
        mCourseView.setOnClickListener(v -> {
            if (mOnClickListenter != null) {
                mOnClickListenter.onClick(v);
            }
        });
    }

    public View getView(){
        return mView;
    }
}
