/*
 * Shows one lesson's roll-call record and lets the user switch a student between present and
 * absent by swiping. loadData fetches the record for mCourseId. Each successful reply refills
 * mStudentList and builds a new RollCallAdapter over the fixed labels in mBaseInfo, the students
 * and the reply. A swipe menu item sends the student's targe_sign_nstatus through changeState. On
 * success the screen posts ROLLCALL_SUCCESS on EventBus and loads the record again, so the list is
 * refreshed from the server after each change.
 */
package com.ixrovik.trainfans.ERP.RollCall.Controller;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.RollCall.Model.RollCallDetailList;
import com.ixrovik.trainfans.ERP.RollCall.Model.RollCallStudentDetail;
import com.ixrovik.trainfans.ERP.RollCall.View.RollCallAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Observer;

/**
 * 一节课("courseId")的点名记录：班级、时间、课酬、老师，学员的到课情况和备注。学员行左滑可改为
 * targe_sign_nstatus 所示的状态(10000 改为出勤，10001 改为缺勤)。
 */
public class RollCallDetailAct extends BaseActivity implements Observer<RollCallDetailList> {
    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    /**
     * Labels of the four basic-info rows; their count also fixes where student rows start in the
     * adapter.
     */
    ArrayList<String> mBaseInfo = new ArrayList<>(Arrays.asList("上课班级", "签到时间", "课酬", "授课老师"));
    ArrayList<RollCallStudentDetail> mStudentList = new ArrayList<>();
    RollCallAdapter mAdapter;
    String mCourseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_erp_studentlist_home);
        ButterKnife.bind(this);
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // Sent with every load; null if the extra is missing.
        mCourseId = getIntent().getStringExtra("courseId");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("点名记录");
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
        // Only view types 10000 and 10001 get a menu item; rows of any other view type cannot be
        // swiped open.
        mRefreshableRecyclerView.getRecyclerview().setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
            if (viewType == 10000 || viewType == 10001) {
                swipeRightMenu.addMenuItem(new SwipeMenuItem(this).setBackgroundDrawable(R.drawable.red_688df8)
                        .setText(viewType == 10000 ? "改为出勤" : "改为缺勤")
                        .setTextColor(Color.WHITE)
                        .setWidth(AppUtil.dip2px(this, 80))
                        .setHeight(AppUtil.dip2px(this, 60)));
            }
        });
        // 学员行在基本信息一节(表头加 4 行)和学员一节的表头之后
        mRefreshableRecyclerView.getRecyclerview().setSwipeMenuItemClickListener((closeable, adapterPosition, menuPosition, direction) -> {
            // The menu is closed first so the row is back in place before the list reloads.
            closeable.smoothCloseMenu();
            // Worked example: with 4 labels the first student is at adapter position 6, and 6 - 4
            // - 2 = 0 picks mStudentList[0].
            RollCallStudentDetail student = mStudentList.get(adapterPosition - mBaseInfo.size() - 2);
            // targe_sign_nstatus is the status to switch to, and it is sent as is.
            changeState(student.sub_id, student.targe_sign_nstatus);
        });
    }

    @Override
    protected void loadData() {
        ApiProvider.getInstance().getRollCallDetail(mCourseId, this);
    }

    @Override
    public void onCompleted() {
        // Stops the refresh spinner; onError does the same, so a failed load does not leave it
        // spinning.
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, this);
    }

    @Override
    public void onNext(RollCallDetailList rollCallDetailList) {
        // A reply that reports failure shows RET_DESC and leaves the current list and adapter as
        // they were.
        if (rollCallDetailList.isSuccess()) {
            mStudentList.clear();
            mStudentList.addAll(rollCallDetailList.sub_list);
            // 适配器只持有构造时的记录，重新读取后换新的
            mAdapter = new RollCallAdapter(this, mBaseInfo, mStudentList, rollCallDetailList);
            mRefreshableRecyclerView.setAdapter(mAdapter);
        } else {
            SuperToast.show(rollCallDetailList.RET_DESC, this);
        }
    }

    /**
     * Sends the new status for one student record. Success shows a toast, posts on EventBus and
     * reloads this screen; failure shows RET_DESC.
     */
    private void changeState(String subId, String signNstatus) {
        ApiProvider.getInstance().changeRollCallState(subId, signNstatus, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                RetrofitSingleton.disposeFailureInfo(e, RollCallDetailAct.this);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    SuperToast.show("修改成功", RollCallDetailAct.this);
                    EventBus.getDefault().post(new PublicStringEvent("ROLLCALL_SUCCESS"));
                    loadData();
                } else {
                    SuperToast.show(baseResponse.RET_DESC, RollCallDetailAct.this);
                }
            }
        });
    }
}
