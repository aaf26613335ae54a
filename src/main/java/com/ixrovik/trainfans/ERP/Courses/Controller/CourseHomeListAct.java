/*
 * Lists courses page by page, either to pick one or to manage them. In pick mode a tap posts the
 * course in a SelectCourseEvent and closes the page. Otherwise the page can add courses, swipe to
 * delete them and open one for editing. Refresh, the search box, deletes and the add-success event
 * all reset mPage to 1 and call loadData. The replies come back to this Observer, which fills
 * mCourseList in onNext and stops the spinner in onCompleted or onError. mCourseList is the same
 * list the adapter shows, so every change to it must be followed by a notify.
 */
package com.ixrovik.trainfans.ERP.Courses.Controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseBlankHeaderView;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Courses.Model.LessionList;
import com.ixrovik.trainfans.ERP.Courses.View.CourseHomeAdapter;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectCourseEvent;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import rx.Observer;

/**
 * 课程列表。"isForSelect" 时点选的课程由 SelectCourseEvent 交给打开本页的页面(只列出 "memberId"
 * 老师的课程，空为全部)；否则可添加、左滑删除课程，点选打开课程详情。
 */
public class CourseHomeListAct extends BaseActivity implements Observer<LessionList> {
    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    CourseHomeAdapter mAdapter;
    /**
     * The adapter is built on this very list, so it is only cleared and appended to, never
     * replaced. Its index is one less than the recycler position, because the blank header takes
     * position 0.
     */
    ArrayList<TeacherLession> mCourseList = new ArrayList<>();

    boolean isForSelect;
    String mMemberId;
    /**
     * The search text. It stays "" when no search is running and is sent with every page request,
     * so load-more pages keep the same filter.
     */
    String mQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_erp_studentlist_home);
        ButterKnife.bind(this);
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);
        // The container is looked up before super.onCreate. initViews adds the recycler to
        // mContainer, so the lookup has to come before any initViews call the base class makes
        // from onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        isForSelect = getIntent().getBooleanExtra("isForSelect", false);
        mMemberId = getIntent().getStringExtra("memberId");
        // A missing "memberId" becomes "", which is what loadData sends to ask for every teacher's
        // courses.
        if (mMemberId == null) {
            mMemberId = "";
        }
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText(isForSelect ? "选择课程" : "课程");
        showBackButton();
        mRightSecondManagerBt.setImageResource(R.drawable.icon_search_bt);
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                // A pull-to-refresh starts again from page 1, so onNext replaces the list instead
                // of adding to it.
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
        if (!isForSelect) {
            setRightManagerTv("添加");
            // 左滑删除课程(第 0 行是空白头)
            mRefreshableRecyclerView.getRecyclerview().setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
                // Only view type 1 gets a delete item, so the header and any other row types
                // cannot be swiped.
                if (viewType == 1) {
                    swipeRightMenu.addMenuItem(new SwipeMenuItem(this).setBackgroundDrawable(R.drawable.red_drawable)
                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setWidth(AppUtil.dip2px(this, 80))
                            .setHeight(AppUtil.dip2px(this, 65)));
                }
            });
            mRefreshableRecyclerView.getRecyclerview().setSwipeMenuItemClickListener((closeable, adapterPosition, menuPosition, direction) -> {
                closeable.smoothCloseMenu();
                // The header shifts every row down by one, so the list index is adapterPosition -
                // 1. For example, swiping position 3 deletes mCourseList.get(2).
                deleteCourse(mCourseList.get(adapterPosition - 1).subject_id);
            });
        }
    }

    @Override
    protected void loadData() {
        // mPage is sent as a string. The fourth argument is always "", and the last one limits the
        // list to mMemberId's courses, or to none when it is "".
        ApiProvider.getInstance().requestLessionHomeList(this, mQuery, String.valueOf(mPage), "", mMemberId);
    }

    @Override
    public void onCompleted() {
        // The spinner stops 100 ms after the last reply, not at once.
        mHandler.postDelayed(() -> mRefreshableRecyclerView.setRefreshing(false), 100);
    }

    @Override
    public void onError(Throwable e) {
        RetrofitSingleton.disposeFailureInfo(e, this);
        mHandler.postDelayed(() -> mRefreshableRecyclerView.setRefreshing(false), 100);
        // Rolls back the page that failed, so the next load-more asks for it again. For example,
        // if page 3 fails, mPage goes back to 2, and the next load-more requests 3.
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void onNext(LessionList lessionList) {
        // Page 1 replaces the old list; later pages are added after it. This keeps a refresh or a
        // new search from showing stale rows.
        if (mPage == 1) {
            mCourseList.clear();
        }
        mCourseList.addAll(lessionList.subject_list);
        setApapter();
        // 不足 10 条为最后一页
        mAdapter.canLoadMore(lessionList.subject_list.size() >= 10);
    }

    /**
     * Builds the adapter on the first reply only. After that, the list it already holds has
     * changed, so a notify is enough.
     */
    private void setApapter() {
        if (mAdapter == null) {
            mAdapter = new CourseHomeAdapter(this, mCourseList);
            mAdapter.setOnItemClickListener((adapterView, view, position, id) -> {
                if (isForSelect) {
                    EventBus.getDefault().post(new SelectCourseEvent(mCourseList.get(position)));
                    finish();
                } else {
                    Intent aIntent = new Intent(this, EditCourseAct.class);
                    aIntent.putExtra("subjectId", mCourseList.get(position).subject_id);
                    startActivity(aIntent);
                }
            });
            // The adapter's own load-more footer pages forward the same way as the recycler's
            // loadMore callback.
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

    private void deleteCourse(String subjectId) {
        ApiProvider.getInstance().deleteCourse(new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                RetrofitSingleton.disposeFailureInfo(e, CourseHomeListAct.this);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // After a successful delete, page 1 is reloaded so the list and its paging start
                // over without the removed course. On failure the server's RET_DESC is shown and
                // the list stays as it is.
                if (baseResponse.isSuccess()) {
                    SuperToast.show("删除成功", CourseHomeListAct.this);
                    mPage = 1;
                    loadData();
                } else {
                    SuperToast.show(baseResponse.RET_DESC, CourseHomeListAct.this);
                }
            }
        }, subjectId);
    }

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
        // This page does not reload when it comes back from adding a course. The reload happens
        // when ADD_NEW_COURSE_SUCCESS arrives on the bus.
        startActivity(new Intent(this, AddCouserAct.class));
    }

    @Override
    protected void onRightSecondManagerBtClick() {
        super.onRightSecondManagerBtClick();
        showSearchView(true);
    }

    @Override
    protected void startSearch(String searchKey) {
        super.startSearch(searchKey);
        // A new search always starts at page 1, so onNext clears the earlier results first.
        mQuery = searchKey;
        mPage = 1;
        loadData();
    }

    @Override
    protected void cancleSearch() {
        super.cancleSearch();
        // Cancelling clears the filter and reloads page 1 of the full list.
        mQuery = "";
        mPage = 1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicStringEvent(PublicStringEvent event) {
        // Only this event title triggers a reload; other PublicStringEvents are ignored.
        if (event.eventTitle.equals("ADD_NEW_COURSE_SUCCESS")) {
            mPage = 1;
            loadData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to this page, so the check stops a second register call.
        // The page stays registered from its first onStart until onDestroy, including while it is
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
