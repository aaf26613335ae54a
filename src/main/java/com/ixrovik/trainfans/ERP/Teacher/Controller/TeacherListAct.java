/*
 * Shows a paged, searchable teacher list and acts as its own observer for the list request. Each
 * response either replaces the list (page 1) or appends to it. Intent flags choose what a tap
 * does: return the teacher over the event bus, open the roll call screen for helper sign-in, or
 * open the teacher detail pager. Pull-to-refresh, search, cancelling a search and the add-teacher
 * event all reset to page 1 before reloading, and a failed request undoes the page step.
 */
package com.ixrovik.trainfans.ERP.Teacher.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseBlankHeaderView;
import com.ixrovik.trainfans.ERP.RollCall.Controller.RollCallHomeAct;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherList;
import com.ixrovik.trainfans.ERP.Teacher.View.TeacherAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectTeacherEvent;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import rx.Observer;

/**
 * 老师列表。"isForSelectTeacher" 时点选的老师由 SelectTeacherEvent 交给打开本页的页面
 * ("isForInputdata" 时只列出教 "subjectId" 课程的老师)；"isForHelperSign" 为 "1" 时点选的老师去代签
 * (RollCallHomeAct)；否则可添加老师，点选打开老师详情。
 */
public class TeacherListAct extends BaseActivity implements Observer<TeacherList> {
    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    TeacherAdapter mAdapter;
    /**
     * The adapter is built on this same list instance, so clearing or appending here followed by
     * notifyDataSetChanged is what updates the rows.
     */
    ArrayList<Teacher> mTeacherList = new ArrayList<>();

    boolean isForSelectTeacher;
    boolean isForHelperSign;
    String mSubjectId;
    /**
     * An empty query asks for every teacher; startSearch and cancleSearch are the only places that
     * change it.
     */
    String mQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews adds the list view to mContainer, so the layout and mContainer must be in
        // place before super.onCreate.
        setContentView(R.layout.activity_erp_studentlist_home);
        ButterKnife.bind(this);
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        isForSelectTeacher = getIntent().getBooleanExtra("isForSelectTeacher", false);
        // Only the exact string "1" turns helper sign-in on; a missing extra gives null and leaves
        // it off.
        isForHelperSign = "1".equals(getIntent().getStringExtra("isForHelperSign"));
        // The subject filter applies only when isForInputdata is true; otherwise an empty subject
        // id is sent and the list is not filtered by course.
        mSubjectId = getIntent().getBooleanExtra("isForInputdata", false) ? getIntent().getStringExtra("subjectId") : "";
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText(isForSelectTeacher || isForHelperSign ? "选择老师" : "老师");
        showBackButton();
        mRightSecondManagerBt.setImageResource(R.drawable.icon_search_bt);
        // Adding a teacher is offered only in plain browsing mode, not when a teacher is being
        // picked.
        if (!isForSelectTeacher && !isForHelperSign) {
            setRightManagerTv("添加");
        }
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                // Refresh always restarts at page 1, so onNext clears the old rows.
                mPage = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                mPage++;
                loadData();
            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());
    }

    @Override
    protected void loadData() {
        // The page goes out as a string, together with the current query and subject filter.
        ApiProvider.getInstance().requestTeacherHomeList(this, mQuery, String.valueOf(mPage), mSubjectId);
    }

    @Override
    public void onCompleted() {
        // The spinner stops after a short delay rather than at once.
        mHandler.postDelayed(() -> mRefreshableRecyclerView.setRefreshing(false), 100);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, this);
        // Undoing the step makes the next load-more ask for the same page again: if page 3 fails,
        // mPage goes back to 2 and the next loadMore asks for 3 once more. Page 1 is never
        // lowered.
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void onNext(TeacherList teacherList) {
        // Page 1 replaces the rows; any later page appends to them.
        if (mPage == 1) {
            mTeacherList.clear();
        }
        mTeacherList.addAll(teacherList.teacher_list);
        setApapter();
        // 不足 10 条为最后一页
        mAdapter.canLoadMore(teacherList.teacher_list.size() >= 10);
    }

    private void setApapter() {
        // The first response builds the adapter and attaches it; later responses only redraw it.
        if (mAdapter == null) {
            mAdapter = new TeacherAdapter(this, mTeacherList);
            mAdapter.setOnItemClickListener((adapterView, view, position, id) -> {
                Teacher teacher = mTeacherList.get(position);
                // Select mode is checked first, so it wins if both select and helper-sign flags
                // are set.
                if (isForSelectTeacher) {
                    // The picked teacher goes back through the event bus, not as an activity
                    // result, and this screen closes.
                    EventBus.getDefault().post(new SelectTeacherEvent(teacher));
                    finish();
                } else if (isForHelperSign) {
                    Intent aIntent = new Intent(this, RollCallHomeAct.class);
                    aIntent.putExtra("helperSignTeacherId", teacher.member_id);
                    startActivity(aIntent);
                } else {
                    Intent aIntent = new Intent(this, TeacherDetailAct.class);
                    // The detail pager needs both ids: memberId for the record tabs and relationId
                    // for the base info tab.
                    aIntent.putExtra("memberId", teacher.member_id);
                    aIntent.putExtra("relationId", teacher.relation_id);
                    startActivity(aIntent);
                }
            });
            mAdapter.setLoadMoreListener(() -> {
                mPage++;
                loadData();
            });
            mAdapter.setHeaderView(new BaseBlankHeaderView(this).getView());
            mRefreshableRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
        startActivity(new Intent(this, AddTeacherAct.class));
    }

    @Override
    protected void onRightSecondManagerBtClick() {
        super.onRightSecondManagerBtClick();
        showSearchView(true);
    }

    @Override
    protected void startSearch(String searchKey) {
        super.startSearch(searchKey);
        // A new search starts again at page 1 so its results replace the old list.
        mQuery = searchKey;
        mPage = 1;
        loadData();
    }

    @Override
    protected void cancleSearch() {
        super.cancleSearch();
        mQuery = "";
        mPage = 1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicStringEvent(PublicStringEvent event) {
        // A successful add elsewhere reloads page 1, so the new teacher shows up without a manual
        // refresh.
        if (event.eventTitle.equals("ADD_NEW_TEACHER_SUCCESS")) {
            mPage = 1;
            loadData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts until onDestroy, so events also arrive while another screen is on top.
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check stops a second register from each onStart after the first.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onStart.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
