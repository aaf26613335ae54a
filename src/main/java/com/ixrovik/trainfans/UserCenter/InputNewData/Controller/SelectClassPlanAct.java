/*
 * Lets the user edit a list of class terms that arrives through the intent, where each term is a
 * weekday plus a begin and end time, and posts the edited list over EventBus. Adapter row
 * callbacks open one shared weekday picker or one shared time picker and store that row in
 * currentIndex. The picker callbacks then write the chosen value into that row and refresh the
 * adapter. The footer view appends a term, and the save layout posts the list and closes the
 * screen.
 */
package com.ixrovik.trainfans.UserCenter.InputNewData.Controller;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.utils.TextUtil;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.ERP.Class.Model.ClassTerm;
import com.ixrovik.trainfans.ERP.Class.View.ChangeClassPlanAdapter;
import com.ixrovik.trainfans.ERP.Class.View.ChangeClassPlanFooterView;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelecteTermsEvent;
import com.ixrovik.trainfans.UserCenter.InputNewData.View.SelectClassPlanHeaderView;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.ixrovik.trainfans.Widgt.ValuePicker.PXFDatePickerYM;
import com.ixrovik.trainfans.Widgt.ValuePicker.WeekDayPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class SelectClassPlanAct extends BaseActivity{
    @Bind(R.id.container_layout)RelativeLayout mContainer;
    @Bind(R.id.rlv_save_layout)RelativeLayout mSaveLayout;
    /**
     * This is the same list object handed to the adapter's constructor and later posted on save;
     * every edit changes it in place and is followed by notifyDataSetChanged.
     */
    ArrayList<ClassTerm> mClassTerms = new ArrayList<>();
    ChangeClassPlanAdapter mAdapter;
    RefreshableRecyclerView mRefreshableRecyclerView;
    WeekDayPicker mWeekDayPicker;
    PXFDatePickerYM mPXFDatePickerHM;
    ArrayList<String> mWeekDays = new ArrayList<>();
    /**
     * Row that the open picker will edit; it stays -1 until a weekday or hour row callback sets
     * it.
     */
    int currentIndex = -1;
    /**
     * Duration text passed to TimeUtil.getEndHour when end times are computed; it is set to "45"
     * when the intent extra is missing or empty.
     */
    String term_duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.acitivity_select_classplan_layout);
        // Binding happens before super.onCreate, so mContainer and mSaveLayout are already set
        // when the base class's onCreate runs.
        ButterKnife.bind(SelectClassPlanAct.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mWeekDays = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.weekdays)));
        term_duration = getIntent().getStringExtra("term_duration");
        if (TextUtil.isEmpty(term_duration)){
            term_duration = "45";
        }
        // Requires the intent to carry extras with a TERMLIST entry holding an ArrayList of
        // ClassTerm; without the bundle or the entry this line throws.
        mClassTerms.addAll((ArrayList<ClassTerm>)getIntent().getExtras().getSerializable("TERMLIST"));
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        mCenterTitle.setText("修改上课计划");
        showBackButton();
        mRefreshableRecyclerView = new RefreshableRecyclerView(SelectClassPlanAct.this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                // Refresh does not reload anything; it only stops the refresh indicator after 50
                // ms.
                mHandler.postDelayed(() -> mRefreshableRecyclerView.setRefreshing(false), 50);
            }

            @Override
            public void loadMore() {

            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());
        mWeekDayPicker = new WeekDayPicker(SelectClassPlanAct.this, index -> {
            // The picked index is stored as text in week_day, and its display label comes from
            // TimeUtil.getWeekDesc.
            mClassTerms.get(currentIndex).week_day =  "" +index;
            mClassTerms.get(currentIndex).week_day_desc =  TimeUtil.getWeekDesc(index);
            mAdapter.notifyDataSetChanged();
        });
        mPXFDatePickerHM = new PXFDatePickerYM(SelectClassPlanAct.this, time -> {
            mClassTerms.get(currentIndex).term_begin_time = TimeUtil.getHourStrWithHourAndDate(time);
            // The end time is derived by joining today's date to the new begin time and passing
            // that, with term_duration, to TimeUtil.getEndHour.
            mClassTerms.get(currentIndex).term_end_time = TimeUtil.getEndHour(TimeUtil.getYMD(new Date()) + " " +mClassTerms.get(currentIndex).term_begin_time,term_duration);
            mAdapter.notifyDataSetChanged();
        },"2016-01-01 00:00",
        "2100-12-12 00:00");
        mPXFDatePickerHM.showSpecificTime(3); // 显示时和分
        mPXFDatePickerHM.setIsLoop(false);
        mSaveLayout.setOnClickListener(view -> {
            saveClassTerm();
        });
    }

    @Override
    protected void loadData() {
        setApapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(SelectClassPlanAct.this);
    }

    private void setApapter(){
        if (mAdapter == null){
            mAdapter = new ChangeClassPlanAdapter(SelectClassPlanAct.this, mClassTerms);
            // Load more adds one to mPage and reruns loadData; because the adapter already exists,
            // that only calls notifyDataSetChanged.
            mAdapter.setLoadMoreListener(() -> {
                mPage+=1;
                loadData();
            });
            mRefreshableRecyclerView.setAdapter(mAdapter);
            mAdapter.setSelectedWeekDayCallback(index -> {
                // week_day must hold an integer string for parseInt. The picker opens on that
                // value, and currentIndex records the row for the later pick callback.
                mWeekDayPicker.show(Integer.parseInt(mClassTerms.get(index).week_day));
                currentIndex = index;
            });
            mAdapter.setSelectedHourCallback(index -> {
                // The time picker is given a full date-time, so today's date is joined to the
                // row's stored begin time.
                mPXFDatePickerHM.show(TimeUtil.getYMD(new Date()) + " "+ mClassTerms.get(index).term_begin_time);
                currentIndex = index;
            });
            mAdapter.setDeleteCallback(index -> {
                mClassTerms.remove(index);
                mAdapter.notifyDataSetChanged();
            });
            mAdapter.setHeaderView(new SelectClassPlanHeaderView(SelectClassPlanAct.this).getView());
            mAdapter.setFooterView(new ChangeClassPlanFooterView(SelectClassPlanAct.this, view -> {
                addATerm();
            }).getView());
        }else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void addATerm(){
        // A new term copies the last term's weekday and times; only an empty list falls back to
        // the current day and time.
        if (mClassTerms.size()>0) {
            ClassTerm tempClassTerm = new ClassTerm();
            tempClassTerm.term_end_time = mClassTerms.get(mClassTerms.size() - 1).term_end_time;
            tempClassTerm.term_begin_time = mClassTerms.get(mClassTerms.size() - 1).term_begin_time;
            tempClassTerm.week_day_desc = mClassTerms.get(mClassTerms.size() - 1).week_day_desc;
            tempClassTerm.week_day = mClassTerms.get(mClassTerms.size()-1).week_day;
            mClassTerms.add(tempClassTerm);
        }else {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String beginTime = sdf.format(new Date());
            ClassTerm classTerm = new ClassTerm();
            // map Calendar's Sunday-first week to Monday=1 ... Sunday=7
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            if (currentDay == Calendar.SUNDAY){
                currentDay = 7;
            }else {
                // Example: Saturday is 7 in Calendar and becomes 6 here.
                currentDay -= 1;
            }
            classTerm.week_day = currentDay+"";
            classTerm.week_day_desc = TimeUtil.getWeekDesc(currentDay);
            classTerm.term_begin_time = beginTime;
            // The end time follows the same today-plus-begin-time rule as the time picker
            // callback.
            classTerm.term_end_time = TimeUtil.getEndHour(TimeUtil.getYMD(new Date()) + " "+beginTime,term_duration);
            mClassTerms.add(classTerm);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void saveClassTerm(){
        // Subscribers to SelecteTermsEvent receive the edited list, and finish closes the screen
        // right after posting.
        EventBus.getDefault().post(new SelecteTermsEvent(mClassTerms));
        finish();
    }
}
