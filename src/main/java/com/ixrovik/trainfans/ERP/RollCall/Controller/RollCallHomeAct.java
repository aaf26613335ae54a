/*
 * Shows one day's roll-call courses in a flipper view under a week calendar, with mDateCode
 * holding the selected day for both. A flip in the flipper or a tap on a calendar day updates
 * mDateCode and reloads the flipper. A week change requests which days have classes and marks them
 * on the calendar. When started with a helperSignTeacherId extra, the helper-sign entry is hidden
 * and the id is passed to the calendar request and the flipper loads. EventBus registration spans
 * onCreate to onDestroy, and roll-call events refresh both the marks and the flipper.
 */
package com.ixrovik.trainfans.ERP.RollCall.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.utils.TextUtil;
import com.infrastructure.utils.TimeUtil;
import com.loonggg.weekcalendar.view.WeekCalendar;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.ERP.Class.Controller.ClassHomeListAct;
import com.ixrovik.trainfans.ERP.PayoffMoney.Controller.TeacherMoneyCountDetailAct;
import com.ixrovik.trainfans.ERP.RollCall.Model.DollData;
import com.ixrovik.trainfans.ERP.RollCall.Model.RollCallCourseHome;
import com.ixrovik.trainfans.ERP.RollCall.View.RollCallFliperView;
import com.ixrovik.trainfans.ERP.Teacher.Controller.TeacherListAct;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class RollCallHomeAct extends BaseActivity {

    @Bind(R.id.container_layout)
    RelativeLayout mContainer;                         //fliperView容器
    @Bind(R.id.tv_basetitle_cetener)
    TextView mCenterTitle;
    @Bind(R.id.rlv_helper_sign)
    RelativeLayout mHelpSignLayout;
    @Bind(R.id.rlv_sign_class)
    RelativeLayout mHelpSignClassLayout;
    @Bind(R.id.vertical_line)
    View mVerticalLine;
    @Bind(R.id.week_calendar)
    WeekCalendar weekCalendar;

    RollCallFliperView mRollCallFliperView;
    String mDateCode = "";
    String mHelperSignTeacherId = "";
    Date currentDate = new Date();// 获取当前的日期
    ArrayList<String> mDollDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the bound fields
        // already hold views if the base setup reaches initVariables or initViews.
        setContentView(R.layout.activity_rollcallhome_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initVariables() {
        // The screen starts on today's date.
        mDateCode = TimeUtil.getNowYMD();
        mHelperSignTeacherId = getIntent().getStringExtra("helperSignTeacherId");
        // A missing extra becomes an empty string, so TextUtil.isEmpty checks and request
        // parameters never receive null.
        if (mHelperSignTeacherId == null) {
            mHelperSignTeacherId = "";
        }

        // With a teacher id given, the helper-sign entry and its divider are hidden.
        if (!TextUtil.isEmpty(mHelperSignTeacherId)) {
            mHelpSignLayout.setVisibility(View.GONE);
            mVerticalLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText(TimeUtil.getYM(new Date()));
        // The record icon is only set without a helper id, but the click listener below is
        // attached in both cases.
        if (TextUtil.isEmpty(mHelperSignTeacherId))
            mRightManagerBt.setImageResource(R.drawable.icon_nav_rollcall_record);
        showBackButton();

        mRightManagerBt.setOnClickListener(view -> {
            Intent aIntent = new Intent(RollCallHomeAct.this, TeacherMoneyCountDetailAct.class);
            // The month code comes from the current date, not from the selected day.
            aIntent.putExtra("month_code", TimeUtil.getNoLineYMCode(new Date()));
            aIntent.putExtra("member_id", UserInfoMangager.getLoginMemberId(RollCallHomeAct.this));
            aIntent.putExtra("teacherName", "签到记录");
            startActivity(aIntent);
        });

        // The flipper is built in code and placed in the container, then loads the starting day
        // right away.
        mRollCallFliperView = new RollCallFliperView(this);
        mContainer.addView(mRollCallFliperView);
        mRollCallFliperView.autoRefresh(mDateCode, mHelperSignTeacherId);
        mRollCallFliperView.setOnChangeDateListener(isNext -> {
            // The step starts from mDateCode, the day on screen. For example, if mDateCode is a
            // Tuesday and isNext is true, currentDate becomes Wednesday, mDateCode is reformatted
            // from it, and the calendar moves to that day.
            currentDate = TimeUtil.getDateWithStr(mDateCode);
            if (isNext) {
                currentDate = TimeUtil.getNextDay(currentDate);
            } else {
                currentDate = TimeUtil.getPreDay(currentDate);
            }
            mDateCode = TimeUtil.getYMD(currentDate);
            weekCalendar.showToday(currentDate);
            // The reload runs 500 ms later on mHandler, after the calendar has already moved.
            mHandler.postDelayed(() -> mRollCallFliperView.autoRefresh(mDateCode, mHelperSignTeacherId), 500);
        });

        weekCalendar.setOnDateClickListener(time -> {
            // The tapped day becomes the shared date. mPage is reset to 1 and loadData is called,
            // which does nothing here.
            mDateCode = time;
            currentDate = TimeUtil.getDateWithStr(mDateCode);
            mPage = 1;
            mRollCallFliperView.autoRefresh(mDateCode, mHelperSignTeacherId);
            loadData();
        });
        // On a week change the title takes the month string and the course marks are fetched for
        // the given time.
        weekCalendar.setOnWeekChangeListener((time, month) -> {
            mCenterTitle.setText(month);
            getDollsData(time);
        });
        // The first fetch covers the week that holds today.
        getDollsData(mDateCode);

        mHelpSignLayout.setOnClickListener(view -> {
            Intent aIntent = new Intent(RollCallHomeAct.this, TeacherListAct.class);
            // The current helper id is passed along so the teacher list knows the existing
            // selection.
            aIntent.putExtra("isForHelperSign", "1");
            aIntent.putExtra("helperSignTeacherId", mHelperSignTeacherId);
            startActivity(aIntent);
        });

        mHelpSignClassLayout.setOnClickListener(view -> {
            Intent aIntent = new Intent(RollCallHomeAct.this, ClassHomeListAct.class);
            aIntent.putExtra("isForSign", "1");
            aIntent.putExtra("helperSignTeacherId", mHelperSignTeacherId);
            startActivity(aIntent);
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 获取有课的日历
    private void getDollsData(String dateCode) {
        // onCompleted and onError do nothing, so a failed request leaves the previous marks in
        // place.
        ApiProvider.getInstance().requestRollCallCourseHome(new Observer<RollCallCourseHome>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RollCallCourseHome rollCallCourseHome) {
                // weekCalendar is checked because unbind nulls it, and a response can arrive after
                // the screen is gone.
                if (rollCallCourseHome.isSuccess() && weekCalendar != null) {
                    // Clearing first replaces the earlier marks rather than adding to them. Only
                    // dates whose remind_flag is "1" get marked.
                    mDollDatas.clear();
                    for (DollData rollData : rollCallCourseHome.date_list) {
                        if (rollData.remind_flag.equals("1")) {
                            mDollDatas.add(rollData.date_code);
                        }
                    }
                    weekCalendar.setSelectDates(mDollDatas);
                }
            }
        }, "1", dateCode, mHelperSignTeacherId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicStringEvent(PublicStringEvent event) {
        // All three event titles lead to the same step: fetch the marks again for the week of
        // mDateCode and reload the flipper.
        if (event.eventTitle.equals("CHANGE_CLASSBEGINTIME")) {
            getDollsData(mDateCode);
            mRollCallFliperView.refresh();
        }
        if (event.eventTitle.equals("FLOW_CLASS_SUCCESS")) {
            getDollsData(mDateCode);
            mRollCallFliperView.refresh();
        }
        if (event.eventTitle.equals("ROLLCALL_SUCCESS")) {
            getDollsData(mDateCode);
            mRollCallFliperView.refresh();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registration runs from onCreate to onDestroy, so events sent while the screen is stopped
        // still update it.
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
