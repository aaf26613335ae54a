/*
 * Shows a paged student list loaded through ApiProvider, with this activity as the Observer that
 * receives each page. Pull-to-refresh sets mPage to 1 and load-more increments it. onNext puts the
 * page into either the browse list or the search list, depending on isSearchIng, and setApapter
 * then copies the active list into mAllStudentList, which is what the adapter displays. Tapping a
 * student either posts a SelectedStudentEvent and closes the screen (select mode) or opens the
 * detail screen.
 */
package com.ixrovik.trainfans.ERP.StudentList.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseBlankHeaderView;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.ERP.StudentList.Model.StudentList;
import com.ixrovik.trainfans.ERP.StudentList.View.StudentAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectedStudentEvent;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class StudentListAct extends BaseActivity implements Observer<StudentList> {
    @Bind(R.id.container_layout)
    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    StudentAdapter mAdapter;
    /**
     * Pages accumulated while browsing; cleared only when a page-1 response arrives.
     */
    ArrayList<Student> mStudentList = new ArrayList<>();
    /**
     * The list instance the adapter holds; it is refilled in place so the adapter keeps the same
     * reference.
     */
    ArrayList<Student> mAllStudentList = new ArrayList<>();
    /**
     * Holds only the latest search response.
     */
    ArrayList<Student> mSarchStudentList = new ArrayList<>();
    String mStudentSearchKey = "";
    boolean isSearchIng = false;
    boolean isForSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate because initViews adds the recycler view to
        // mContainer.
        setContentView(R.layout.activity_erp_studentlist_home);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // Without the extra this defaults to false, so taps open the detail screen.
        isForSelect = getIntent().getBooleanExtra("isForSelect",false);
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        mCenterTitle.setText("学生列表");
        mRightManagerBt.setImageResource(R.drawable.icon_search_bt);
        showBackButton();
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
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
        mContainer.addView(mRefreshableRecyclerView.getView());
    }

    @Override
    protected void loadData() {
        // The search key is sent only in search mode; otherwise it is an empty string.
        ApiProvider.getInstance().getStudentHomeList(this, "0", isSearchIng ? mStudentSearchKey : "", String.valueOf(mPage));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onCompleted() {
        // The refresh spinner is hidden when a request completes or fails; the short delay lets the
        // list update first.
        mHandler.postDelayed(() -> mRefreshableRecyclerView.setRefreshing(false), 100);
    }

    @Override
    public void onError(Throwable e) {
        RetrofitSingleton.disposeFailureInfo(e, this);
        mRefreshableRecyclerView.setRefreshing(false);
        // Undoes the increment from a failed load-more so the retry asks for the same page; page 1
        // is never decremented.
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void onNext(StudentList studentList) {
        // Search responses replace the previous results, while browse responses append unless they
        // are page 1.
        if (isSearchIng) {
            mSarchStudentList.clear();
            mSarchStudentList.addAll(studentList.student_list);
        } else {
            if (mPage == 1) {
                mStudentList.clear();
            }
            mStudentList.addAll(studentList.student_list);
        }
        setApapter();
        // A page with fewer than 10 entries is taken as the last one: 7 results turn load-more
        // off, and 10 keep it on.
        if (studentList.student_list.size() < 10) {
            mAdapter.canLoadMore(false);
        } else {
            mAdapter.canLoadMore(true);
        }
    }

    private void setApapter() {
        mAllStudentList.clear();
        if (isSearchIng) {
            mAllStudentList.addAll(mSarchStudentList);
        } else {
            mAllStudentList.addAll(mStudentList);
        }
        // The adapter and its listeners are created on the first response; later calls only notify
        // it of the refilled list.
        if (mAdapter == null) {
            mAdapter = new StudentAdapter(this, mAllStudentList);
            mAdapter.setOnItemClickListener((adapterView, view, position, id) -> {
                if (isForSelect) {
                    EventBus.getDefault().post(new SelectedStudentEvent(mAllStudentList.get(position)));
                    finish();
                }else{
                    Intent aIntent = new Intent(this, StudentDetailInfoAct.class);
                    aIntent.putExtra("studentMemeberId", mAllStudentList.get(position).member_id);
                    aIntent.putExtra("studentMemeberName", mAllStudentList.get(position).real_name);
                    aIntent.putExtra("studentMemeberSex", mAllStudentList.get(position).sex);
                    aIntent.putExtra("studentMemeberMobile", mAllStudentList.get(position).mobile);
                    startActivity(aIntent);
                }
            });
            // Same path as the refresh callback's loadMore: it advances the page and fetches
            // again.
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
        showSearchView(true);
        // Search mode starts when the search view opens, before a key is entered, so refreshes
        // send the empty mStudentSearchKey until startSearch sets it.
        isSearchIng = true;
    }

    @Override
    protected void startSearch(String searchKey) {
        super.startSearch(searchKey);
        // A new search restarts at page 1, and the stored key is reused by later refresh and
        // load-more calls.
        mPage = 1;
        mStudentSearchKey = searchKey;
        ApiProvider.getInstance().getStudentHomeList(this, "0", searchKey, String.valueOf(mPage));
    }

    @Override
    protected void cancleSearch() {
        super.cancleSearch();
        // Leaving search shows the cached browse pages again without a new request.
        isSearchIng = false;
        mStudentSearchKey = "";
        setApapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicStringEvent(PublicStringEvent event) {
        if (event.eventTitle.equals("ADD_NEW_Student_SUCCESS")) {
            mPage = 1;
            // After a student is added, the first page is refetched with an empty key.
            ApiProvider.getInstance().getStudentHomeList(this, "0", "", String.valueOf(mPage));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts until onDestroy, so events also arrive while another screen is on top.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Only delegates to the base class and leaves the bus subscription active.
        super.onStop();
    }
}
