/*
 * Shows one Monday-to-Sunday week of lessons as a grid: a date header row, then morning, afternoon
 * and evening rows. Arrow buttons move the week by seven days. The server answers per month, so
 * loadData sends one request, or two when the week crosses a month boundary. onNext counts the
 * responses down in mWaitingMonths and draws the grid when none remain. Chosen teacher, student
 * and subject conditions appear in a horizontal list; adding one or tapping one away rebuilds the
 * three id filters and reloads. A MonthCodeEvent on the EventBus also triggers a reload.
 */
package com.ixrovik.trainfans.ERP.CourseSchedule.Controller;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.utils.AppUtil;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.ERP.CourseSchedule.Model.ScheduleDateCourse;
import com.ixrovik.trainfans.ERP.CourseSchedule.Model.ScheduleTable;
import com.ixrovik.trainfans.ERP.CourseSchedule.Model.ScheduleTableDateList;
import com.ixrovik.trainfans.ERP.CourseSchedule.View.ConditionAdapter;
import com.ixrovik.trainfans.ERP.CourseSchedule.View.ScheduleCourseView;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.MonthCodeEvent;
import com.ixrovik.trainfans.Widgt.popupwindow.ExtendCourseShedulePW;
import com.ixrovik.trainfans.Widgt.popupwindow.PXFScheduleConditionPW;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import rx.Observer;

/**
 * 课表：一周七天，每天分上午、下午、晚上，按周前后翻。老师、学员、课程筛选条件在 PXFScheduleConditionPW
 * 中选择，显示在上方，点一下去掉。服务器按月返回，一周跨两个月时读两个月。
 */
public class CourseScheduleAct extends BaseActivity implements Observer<ScheduleTable> {
    RelativeLayout mContainer;
    TextView mWeekTitle;
    LinearLayout mTable;
    ConditionAdapter mConditionAdapter;
    /**
     * Holds the chosen condition objects in the order they were added, with at most one object of
     * each class.
     */
    ArrayList<Object> mConditions = new ArrayList<>();

    // 本周周一
    Date mWeekStart;
    // 已读到的各天课程
    HashMap<String, ScheduleTableDateList> mDays = new HashMap<>();
    /**
     * Number of month responses still expected for the current week; loadData sets it to 1 or 2
     * and onNext decrements it.
     */
    int mWaitingMonths;

    /**
     * Filter ids sent with every request; each is empty when that condition is not chosen.
     */
    String mTeacherId = "";
    String mStudentId = "";
    String mSubjectId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_erp_studentlist_home);
        ButterKnife.bind(this);
        // mContainer has to be found before initViews runs, because initViews adds the whole page
        // to it.
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        Calendar calendar = Calendar.getInstance();
        // Making Monday the first day means setting DAY_OF_WEEK to MONDAY stays within the current
        // Monday-based week, so on a Sunday it gives the preceding Monday. The time of day is
        // kept.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        mWeekStart = calendar.getTime();
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("课表");
        showBackButton();
        mRightManagerBt.setImageResource(R.drawable.icon_condition);

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        mContainer.addView(page, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RecyclerView conditions = new RecyclerView(this);
        conditions.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mConditionAdapter = new ConditionAdapter(this, mConditions);
        // Tapping a condition chip removes it by its position and reloads the week.
        mConditionAdapter.setOnItemClickListener((parent, view, position, id) -> removeCondition(position));
        conditions.setAdapter(mConditionAdapter);
        page.addView(conditions);

        LinearLayout weekBar = new LinearLayout(this);
        weekBar.setGravity(Gravity.CENTER_VERTICAL);
        weekBar.setBackgroundColor(getResources().getColor(android.R.color.white));
        TextView preWeek = cellText("<");
        // -7 and 7 move mWeekStart to the previous or next Monday and then reload.
        preWeek.setOnClickListener(v -> moveWeek(-7));
        mWeekTitle = cellText("");
        TextView nextWeek = cellText(">");
        nextWeek.setOnClickListener(v -> moveWeek(7));
        weekBar.addView(preWeek, new LinearLayout.LayoutParams(AppUtil.dip2px(this, 48), AppUtil.dip2px(this, 44)));
        weekBar.addView(mWeekTitle, new LinearLayout.LayoutParams(0, AppUtil.dip2px(this, 44), 1));
        weekBar.addView(nextWeek, new LinearLayout.LayoutParams(AppUtil.dip2px(this, 48), AppUtil.dip2px(this, 44)));
        page.addView(weekBar);

        ScrollView scrollView = new ScrollView(this);
        mTable = new LinearLayout(this);
        mTable.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mTable);
        // A height of zero with weight 1 lets the scroll view take the space left under the
        // condition list and the week bar.
        page.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    private TextView cellText(String text) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.base_text_color));
        textView.setTextSize(13);
        textView.setText(text);
        return textView;
    }

    /**
     * Returns mWeekStart plus index days, so 6 gives that week's Sunday; Calendar carries the day
     * over month and year ends.
     */
    private Date dayOfWeek(int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mWeekStart);
        calendar.add(Calendar.DAY_OF_MONTH, index);
        return calendar.getTime();
    }

    private void moveWeek(int days) {
        mWeekStart = dayOfWeek(days);
        loadData();
    }

    @Override
    protected void loadData() {
        // Clears the old days first, so cells from the previous week never mix with the new
        // responses.
        mDays.clear();
        String firstMonth = TimeUtil.getYMCode(mWeekStart);
        String lastMonth = TimeUtil.getYMCode(dayOfWeek(6));
        // A week that starts on the 29th of a 31-day month ends in the next month, so its two
        // month codes differ and two requests are sent.
        mWaitingMonths = firstMonth.equals(lastMonth) ? 1 : 2;
        // Both requests use this activity as their Observer, so their onNext calls share the same
        // counter and map.
        ApiProvider.getInstance().requestCSHomeList(firstMonth, mTeacherId, mStudentId, mSubjectId, this);
        if (mWaitingMonths == 2) {
            ApiProvider.getInstance().requestCSHomeList(lastMonth, mTeacherId, mStudentId, mSubjectId, this);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // An error does not decrement mWaitingMonths, so the grid is redrawn only after every
        // requested month has arrived.
        RetrofitSingleton.disposeFailureInfo(e, this);
    }

    @Override
    public void onNext(ScheduleTable scheduleTable) {
        // Runs before the days are stored; showWeek later reads each day's course_list_morning,
        // course_list_afternoon and course_list_night lists.
        scheduleTable.splitCourseArray();
        for (ScheduleTableDateList day : scheduleTable.date_list) {
            // Keyed by the day's date string, which showWeek looks up with TimeUtil.getYMD, so the
            // two formats must agree. A date present in both months' responses keeps the later
            // one.
            mDays.put(day.date, day);
        }
        // Pre-decrement: with two months, the first response brings the count to 1 and the second
        // brings it to 0, which draws the week.
        if (--mWaitingMonths <= 0) {
            showWeek();
        }
    }

    /**
     * 表头一行(日期)，下面上午、下午、晚上各一行，每格是该时段的课程
     */
    private void showWeek() {
        mWeekTitle.setText(TimeUtil.getYMD(mWeekStart) + " ~ " + TimeUtil.getYMD(dayOfWeek(6)));
        mTable.removeAllViews();
        // Index 0 is the header row, so its label is empty; rows 1 to 3 take the morning,
        // afternoon and night lists.
        String[] sections = {"", "上午", "下午", "晚上"};
        for (int row = 0; row < sections.length; row++) {
            LinearLayout line = new LinearLayout(this);
            line.addView(cellText(sections[row]), new LinearLayout.LayoutParams(AppUtil.dip2px(this, 32), ViewGroup.LayoutParams.MATCH_PARENT));
            for (int column = 0; column < 7; column++) {
                Date date = dayOfWeek(column);
                LinearLayout cell = new LinearLayout(this);
                cell.setOrientation(LinearLayout.VERTICAL);
                if (row == 0) {
                    // column + 1 runs from 1 for Monday to 7 for Sunday, matching the week_day
                    // numbering used elsewhere.
                    cell.addView(cellText(TimeUtil.getWeekDesc(column + 1) + "\n" + TimeUtil.getYMD(date).substring(5)));
                } else {
                    // A day missing from the responses leaves its cell empty.
                    ScheduleTableDateList day = mDays.get(TimeUtil.getYMD(date));
                    if (day != null) {
                        ArrayList<ScheduleDateCourse> courses = row == 1 ? day.course_list_morning : row == 2 ? day.course_list_afternoon : day.course_list_night;
                        for (ScheduleDateCourse course : courses) {
                            // Tapping any lesson opens a popup with all of that day's courses, not
                            // only the tapped one.
                            cell.addView(new ScheduleCourseView(this, course, v ->
                                    new ExtendCourseShedulePW(this, day.course_list, day.date).show()).getView());
                        }
                    }
                }
                line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            mTable.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 同一种条件只保留一个
     */
    private void addCondition(Object condition) {
        // Walks backwards so removing by index never skips the next element. An earlier condition
        // of the same class, for example a previous Teacher, is dropped, and the new one goes to
        // the end.
        for (int i = mConditions.size() - 1; i >= 0; i--) {
            if (mConditions.get(i).getClass() == condition.getClass()) {
                mConditions.remove(i);
            }
        }
        mConditions.add(condition);
        conditionChanged();
    }

    private void removeCondition(int position) {
        mConditions.remove(position);
        conditionChanged();
    }

    private void conditionChanged() {
        // Resets all three ids and rebuilds them from the list, so a removed condition's id is
        // cleared.
        mTeacherId = "";
        mStudentId = "";
        mSubjectId = "";
        for (Object condition : mConditions) {
            if (condition instanceof Teacher) {
                mTeacherId = ((Teacher) condition).member_id;
            } else if (condition instanceof Student) {
                mStudentId = ((Student) condition).member_id;
            } else if (condition instanceof TeacherLession) {
                mSubjectId = ((TeacherLession) condition).subject_id;
            }
        }
        mConditionAdapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
        PXFScheduleConditionPW conditionPW = new PXFScheduleConditionPW(dialog -> {
        });
        // Every object the popup reports, such as a Teacher or a Student, goes to addCondition.
        // Objects of classes other than the three filter types are still listed but set no id.
        conditionPW.setOnSelctedConditionCallback(this::addCondition);
        conditionPW.show(getSupportFragmentManager(), "");
    }

    /**
     * 从课表去点名后重新读取
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonthCodeEvent(MonthCodeEvent event) {
        // Reloads the shown week with the current filters.
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts until onDestroy, so events also arrive while another screen is on top.
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check stops repeated onStart calls from registering a second time,
            // which EventBus rejects with an exception.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Ends the single registration that was kept across the onStop and onStart cycles.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
