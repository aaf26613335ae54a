/*
 * Loads a class's current weekly lesson slots, lets the user edit, add and delete them in memory
 * and pick a start date, then submits the whole list as the new plan. Every adapter and picker
 * callback works on the one mClassTerms list. currentIndex carries which row opened the weekday or
 * time picker into that picker's callback. A refresh replaces the list with the server's copy,
 * dropping unsaved edits. A successful save posts CHANGE_CLASS_TERM_SUCCESS and closes the screen.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Class.Model.ChangeClassPlanHome;
import com.ixrovik.trainfans.ERP.Class.Model.ClassTerm;
import com.ixrovik.trainfans.ERP.Class.View.ChangeClassPlanAdapter;
import com.ixrovik.trainfans.ERP.Class.View.ChangeClassPlanFooterView;
import com.ixrovik.trainfans.ERP.Class.View.ChangeClassPlanHeaderView;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.ixrovik.trainfans.Widgt.ValuePicker.PXFDatePickerYM;
import com.ixrovik.trainfans.Widgt.ValuePicker.WeekDayPicker;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

import rx.Observer;

/**
 * 调整班级("excute_id")的上课计划：从开始日期起，还未开始的课节按新的每周计划重排。
 */
public class ChangeClassPlanAct extends BaseActivity implements Observer<ChangeClassPlanHome> {
    RelativeLayout mContainer;
    RelativeLayout mSaveLayout;
    RefreshableRecyclerView mRefreshableRecyclerView;
    ChangeClassPlanAdapter mAdapter;
    ChangeClassPlanHeaderView mHeaderView;
    ArrayList<ClassTerm> mClassTerms = new ArrayList<>();
    WeekDayPicker mWeekDayPicker;
    PXFDatePickerYM mHourPicker;
    PXFDatePickerYM mBeginDatePicker;
    /**
     * Row being edited. It is -1 until an adapter callback sets it, and every picker callback
     * reads it, so the weekday and time pickers must only be opened through those callbacks.
     */
    int currentIndex = -1;
    String mExcuteId;
    /**
     * Start date as year-month-day, defaulting to today. It is shown in the header and sent with
     * the plan.
     */
    String mBeginTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.acitivity_select_classplan_layout);
        ButterKnife.bind(this);
        // The containers are looked up before super.onCreate, so they are already set when the
        // base class continues its setup.
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);
        mSaveLayout = (RelativeLayout) findViewById(R.id.rlv_save_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mExcuteId = getIntent().getStringExtra("excute_id");
        mBeginTime = TimeUtil.getNowYMD();
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("调整上课计划");
        showBackButton();
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                loadData();
            }

            @Override
            public void loadMore() {
            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());
        mWeekDayPicker = new WeekDayPicker(this, index -> {
            // The weekday is stored as a decimal string because it is parsed back with
            // Integer.parseInt when the picker reopens; a non-numeric value would throw there.
            mClassTerms.get(currentIndex).week_day = "" + index;
            mClassTerms.get(currentIndex).week_day_desc = TimeUtil.getWeekDesc(index);
            mAdapter.notifyDataSetChanged();
        });
        mHourPicker = new PXFDatePickerYM(this, time -> {
            ClassTerm term = mClassTerms.get(currentIndex);
            // The duration must be taken before term_begin_time is overwritten. For example,
            // moving a 09:00–10:30 lesson to 14:00 keeps its 90 minutes and derives the new end
            // time from them.
            String duration = termDuration(term);
            term.term_begin_time = TimeUtil.getHourStrWithHourAndDate(time);
            // Today's date is prefixed so the hour-only strings form the full date-time string the
            // utility takes.
            term.term_end_time = TimeUtil.getEndHour(TimeUtil.getNowYMD() + " " + term.term_begin_time, duration);
            mAdapter.notifyDataSetChanged();
        }, "2016-01-01 00:00", "2100-12-12 00:00");
        mHourPicker.showSpecificTime(3);
        mBeginDatePicker = new PXFDatePickerYM(this, time -> {
            mBeginTime = TimeUtil.getYMDHMToYMD(time);
            mHeaderView.setTime(mBeginTime);
        }, TimeUtil.getNowYMD() + " 00:00", "2100-12-12 00:00");
        mBeginDatePicker.showSpecificTime(2);

        mHeaderView = new ChangeClassPlanHeaderView(this, v -> mBeginDatePicker.show(mBeginTime));
        mHeaderView.setCellTitle("开始日期");
        mHeaderView.setTime(mBeginTime);
        mAdapter = new ChangeClassPlanAdapter(this, mClassTerms);
        mAdapter.setSelectedWeekDayCallback(index -> {
            currentIndex = index;
            // Opens the picker at the row's current weekday.
            mWeekDayPicker.show(Integer.parseInt(mClassTerms.get(index).week_day));
        });
        mAdapter.setSelectedHourCallback(index -> {
            currentIndex = index;
            mHourPicker.show(TimeUtil.getNowYMD() + " " + mClassTerms.get(index).term_begin_time);
        });
        mAdapter.setDeleteCallback(index -> {
            // Removes by position, since index is an int, and redraws the whole list because the
            // rows after it shift up.
            mClassTerms.remove(index);
            mAdapter.notifyDataSetChanged();
        });
        mAdapter.setHeaderView(mHeaderView.getView());
        mAdapter.setFooterView(new ChangeClassPlanFooterView(this, v -> addATerm()).getView());
        mRefreshableRecyclerView.setAdapter(mAdapter);
        mSaveLayout.setOnClickListener(v -> saveClassPlan());
    }

    /**
     * 课节时长(分钟)，由原来的起止时间算出，算不出时为 45
     */
    private String termDuration(ClassTerm term) {
        // Both times are placed on the same day, so a lesson that crosses midnight ends before it
        // begins and falls back to the default. For 09:00–09:45 the difference is 2,700,000 ms,
        // which gives "45".
        Date begin = TimeUtil.getDateWithStr(TimeUtil.getNowYMD() + " " + term.term_begin_time);
        Date end = TimeUtil.getDateWithStr(TimeUtil.getNowYMD() + " " + term.term_end_time);
        if (begin == null || end == null || !end.after(begin)) {
            return "45";
        }
        return String.valueOf((end.getTime() - begin.getTime()) / 60000);
    }

    /**
     * 新加的一节照最后一节
     */
    private void addATerm() {
        ClassTerm term = new ClassTerm();
        // An empty list starts with weekday 1, 09:00–09:45. Otherwise the last row is copied, so
        // the user only changes what differs.
        if (mClassTerms.isEmpty()) {
            term.week_day = "1";
            term.week_day_desc = TimeUtil.getWeekDesc(1);
            term.term_begin_time = "09:00";
            term.term_end_time = "09:45";
        } else {
            ClassTerm last = mClassTerms.get(mClassTerms.size() - 1);
            term.week_day = last.week_day;
            term.week_day_desc = last.week_day_desc;
            term.term_begin_time = last.term_begin_time;
            term.term_end_time = last.term_end_time;
        }
        mClassTerms.add(term);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        ApiProvider.getInstance().getChangeClassPlanHomeList(this, mExcuteId);
    }

    @Override
    public void onCompleted() {
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, this);
    }

    @Override
    public void onNext(ChangeClassPlanHome changeClassPlanHome) {
        mClassTerms.clear();
        // The list is emptied and refilled in place, so the list object handed to the adapter
        // stays the one that is edited and saved.
        mClassTerms.addAll(changeClassPlanHome.term_list);
        mAdapter.notifyDataSetChanged();
    }

    private void saveClassPlan() {
        // An empty plan is refused before any request is made.
        if (mClassTerms.isEmpty()) {
            SuperToast.show("请添加上课时间", this);
            return;
        }
        JSONArray termList = new JSONArray();
        try {
            // Only the weekday and begin time of each row go to the server; end times are used
            // here only to keep durations when the hour changes.
            for (ClassTerm term : mClassTerms) {
                termList.put(new JSONObject().put("week_day", term.week_day).put("term_begin_time", term.term_begin_time));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressHUD(this, "处理中...");
        ApiProvider.getInstance().requestChangeClassPlan(new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                // On completion the progress HUD is dismissed 50 ms later through mHandler; on
                // error it is dismissed at once.
                mHandler.postDelayed(() -> dismissProgressHUD(), 50);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressHUD();
                RetrofitSingleton.disposeFailureInfo(e, ChangeClassPlanAct.this);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    SuperToast.show("修改成功", ChangeClassPlanAct.this);
                    // Screens listening on the bus can reload after this event, and this screen
                    // then closes.
                    EventBus.getDefault().post(new PublicStringEvent("CHANGE_CLASS_TERM_SUCCESS"));
                    finish();
                } else {
                    SuperToast.show(baseResponse.RET_DESC, ChangeClassPlanAct.this);
                }
            }
        }, mExcuteId, mBeginTime, termList);
    }
}
