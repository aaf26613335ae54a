/*
 * Shows one day's roll-call courses in a list inside a ViewFlipper and moves between days on
 * horizontal swipes. A swipe shifts mDateCode by one day, puts a newly built
 * RefreshableRecyclerView after the current one, animates to it, removes the old one and tells the
 * ChangeDate listener. ApiProvider delivers data to this view as an Rx Observer. loadData asks for
 * page mPage of mDateCode, and onNext merges that page into mRecords and updates or rebuilds the
 * adapter.
 */
package com.ixrovik.trainfans.ERP.RollCall.View;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseBlankHeaderView;
import com.ixrovik.trainfans.ERP.RollCall.Controller.DoRollCallAct;
import com.ixrovik.trainfans.ERP.RollCall.Controller.RollCallDetailAct;
import com.ixrovik.trainfans.ERP.RollCall.Model.RollCallCourse;
import com.ixrovik.trainfans.ERP.RollCall.Model.RollCallCourseHome;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;
import java.util.Date;

import rx.Observer;

public class RollCallFliperView extends LinearLayout implements Observer<RollCallCourseHome> {
    Context context;
    ViewFlipper mRvDay;

    RollcallHomeAdapter mAdapter;

    /**
     * The page to request next; it is reset to 1 on refresh and raised by either load-more path.
     */
    int mPage = 1;

    String mDateCode = "";

    String mHelperSignTeacherId = "";

    ArrayList<RollCallCourse> mRecords = new ArrayList<>();

    RefreshableRecyclerView mRefreshableRecyclerView;


    boolean isChangeing = false;//当前是否正在切换日期

    public RollCallFliperView(Context context) {
        super(context);
        init(context, null);

    }

    public RollCallFliperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rollcall_fliperview, this, true);

        mRvDay = (ViewFlipper) findViewById(R.id.rv_day);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Starts on today and builds the first list before any data is requested.
        mDateCode = TimeUtil.getNowYMD();
        mRvDay.addView(getRecycRefreshView().getView());

    }


    /**
     * Raw screen coordinates of the last ACTION_DOWN; every move is measured from this point, not
     * from the previous move.
     */
    private float mLastX = -1, mLastY = -1;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean value;
        // 由RecyclerView的Touch冲突导致的左右滑动失效现象
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float mOffsetX = (mLastX - ev.getRawX());
                float mOffsetY = (mLastY - ev.getRawY());
                // A move counts as a swipe only when it is more horizontal than vertical and more
                // than 80 px from the down point. For example, a down at x=300 followed by a move
                // to x=210 gives 90, so the next day is shown. Returning true takes the gesture
                // away from the RecyclerView.
                if (Math.abs(mOffsetY) < Math.abs(mOffsetX)) {
                    if (mOffsetX > 80) {//向左滑动切换
                       showNextView();
                        return true;
                    } else if (mOffsetX < -80) {//向右滑动
                        showLastView();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getRawX();
                mLastY = ev.getRawY();
                break;
            default:

                break;
        }
        // Vertical or short moves fall through here, so the list keeps scrolling.
        value = super.onInterceptTouchEvent(ev);
        return value;
    }

    public interface ChangeDate {
        void onChange(boolean isNext);
    }
    public void showNextView(){
        if (!isChangeing) {
            // Blocks further day changes until the delayed reset one second later, so one long
            // swipe moves only one day.
            isChangeing = true;
            Date currentDate = TimeUtil.getDateWithStr(mDateCode);
            mDateCode = TimeUtil.getYMD(TimeUtil.getNextDay(currentDate));
            // Index 1 places the new list just after the shown one, so showNext animates to it.
            // Removing index 0 then leaves only the new list in the flipper. Nothing in this
            // method requests data for the new date.
            mRvDay.addView(getRecycRefreshView().getView(), 1);
            mRvDay.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_in));
            mRvDay.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_out));
            mRvDay.showNext();
            mRvDay.removeViewAt(0);
            if (listener != null) {
                listener.onChange(true);
            }

            new Handler().postDelayed(() -> isChangeing = false, 1000);
        }
    }

    public void showLastView(){
        if (!isChangeing) {
            isChangeing = true;
            Date currentDate = TimeUtil.getDateWithStr(mDateCode);
            // Same steps as showNextView, but one day back and with right-side animations.
            mDateCode = TimeUtil.getYMD(TimeUtil.getPreDay(currentDate));
            mRvDay.addView(getRecycRefreshView().getView(), 1);
            mRvDay.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_in));
            mRvDay.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_out));
            mRvDay.showNext();
            mRvDay.removeViewAt(0);
            if (listener != null) {
                listener.onChange(false);
            }

            new Handler().postDelayed(() -> isChangeing = false, 1000);
        }
    }
    private ChangeDate listener;

    public void setOnChangeDateListener(ChangeDate listener) {
        this.listener = listener;
    }

    private RefreshableRecyclerView getRecycRefreshView() {

        // Each call overwrites mRefreshableRecyclerView, so onNext, onError and setApapter always
        // act on the most recently built list.
        mRefreshableRecyclerView = new RefreshableRecyclerView(context, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                mPage = 1;

                loadData();
            }

            @Override
            public void loadMore() {
                mPage++;
                loadData();
            }
        });
        return mRefreshableRecyclerView;
    }

    protected void loadData() {

        ApiProvider.getInstance().requestRollCallCourseHome(this, mPage + "", mDateCode, mHelperSignTeacherId);
    }


    /**
     * Switches the date and the helper teacher, starts the refresh indicator, requests a page and
     * clears mRecords so the old day's rows disappear.
     */
    public void autoRefresh(String dateCode, String helperSignTercherId) {
        mDateCode = dateCode;
        mHelperSignTeacherId = helperSignTercherId;

        mRefreshableRecyclerView.autoRefresh();
        loadData();
        mRecords.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onCompleted() {
        // The refresh indicator is hidden 200 ms after the stream completes, not at once.
        new Handler().postDelayed(() -> mRefreshableRecyclerView.setRefreshing(false), 200);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, context);
        // Undoes the increment from a failed load-more, so the next attempt asks for the same
        // page; page 1 never drops below 1.
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void onNext(RollCallCourseHome rollCallCourseHome) {
        if (mPage == 1) {
            mRecords.clear();
        }

        mRecords.addAll(rollCallCourseHome.course_list);

        if (mRefreshTodayStateInterface != null) {
            mRefreshTodayStateInterface.refresh(rollCallCourseHome.today_sign_desc, rollCallCourseHome.today_sign_color);
        }
        // Page 1 builds and attaches a new adapter, which also reattaches the blank header; later
        // pages only notify the existing adapter so the scroll position is kept.
        if (mPage > 1 && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            setApapter();
        }

        // A page with fewer than 10 courses is treated as the last one. For example, 7 rows turn
        // load-more off, while exactly 10 leave it on.
        if (rollCallCourseHome.course_list.size() < 10) {
            mAdapter.canLoadMore(false);
        } else {
            mAdapter.canLoadMore(true);
        }
    }

    private void setApapter() {
        mAdapter = new RollcallHomeAdapter(context, mRecords);

        mAdapter.setOnItemClickListener((adapterView, view, position, id) -> {
            RollCallCourse rollCallCourse = mRecords.get(position);

            // Status "1" opens the detail screen and "0" opens the roll-call screen, which also
            // gets the helper teacher id. Any other status does nothing on click.
            if (rollCallCourse.sign_nstatus.equals("1")) { //已点名
                Intent aIntent = new Intent(context, RollCallDetailAct.class);

                aIntent.putExtra("courseId", rollCallCourse.course_id);

                context.startActivity(aIntent);
            }

            if (rollCallCourse.sign_nstatus.equals("0")) { //未点名
                Intent aIntent = new Intent(context, DoRollCallAct.class);
                aIntent.putExtra("courseId", rollCallCourse.course_id);
                aIntent.putExtra("helperSignTeacherId", mHelperSignTeacherId);
                context.startActivity(aIntent);
            }
        });

        // Raises the page the same way RefreshCallback.loadMore does, so both paths share mPage.
        mAdapter.setLoadMoreListener(() -> {
            mPage++;
            loadData();
        });

        mAdapter.sethelperSignTeacherId(mHelperSignTeacherId);
        mRefreshableRecyclerView.setAdapter(mAdapter);
        mAdapter.setHeaderView(new BaseBlankHeaderView(context).getView());
    }

    /**
     * Unlike autoRefresh, leaves mRecords and the date as they are; onNext clears the records once
     * page 1 arrives.
     */
    public void refresh() {
        mPage = 1;
        loadData();
    }

    private RefreshTodayStateInterface mRefreshTodayStateInterface;

    /**
     * Receives today_sign_desc and today_sign_color from each successful page.
     */
    public interface RefreshTodayStateInterface {
        public void refresh(String title, String tip);
    }

    public void setmRefreshTodayStateInterface(RefreshTodayStateInterface mRefreshTodayStateInterface) {
        this.mRefreshTodayStateInterface = mRefreshTodayStateInterface;
    }
}
