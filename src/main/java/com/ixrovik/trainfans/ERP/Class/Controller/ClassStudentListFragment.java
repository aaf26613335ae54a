/*
 * Shows a class's students as a list with pull to refresh and paging, and opens a study plan
 * screen for the tapped student. initView puts a refreshable list into the bound container, and
 * lazyLoad starts the first request for page mPage. The fragment is its own rx Observer: onNext
 * replaces or extends mRecordList, creates the adapter on the first result and allows load more
 * only after a full page, and onCompleted or onError stop the refresh indicator. Pull refresh, the
 * adapter's load more and refresh() all change the shared mPage before they request again.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseAdapter;
import com.ixrovik.trainfans.Base.BaseBlankHeaderView;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.ERP.Class.Model.ClassStudentList;
import com.ixrovik.trainfans.ERP.Class.View.ClassStudentAdapter;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;

import rx.Observer;

/**
 * Passing data through a constructor instead of arguments is why the lint check is suppressed on
 * the class and the constructor.
 */
@SuppressLint("ValidFragment")
public class ClassStudentListFragment extends BaseFragment implements Observer<ClassStudentList> {
    @Bind(R.id.container_layout)
    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    ClassStudentAdapter mAdapter;
    ArrayList<Student> mRecordList = new ArrayList<>();
    /**
     * Holds the id passed by the detail activity (its execution id); it is sent as the list query
     * id and as the "excute_id" extra, and stays null after the no-argument constructor.
     */
    String mStudentMemberId;

    public ClassStudentListFragment() {
    }

    @SuppressLint("ValidFragment")
    public ClassStudentListFragment(String userId) {
        super();
        mStudentMemberId = userId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and then reused, and bound again, when the fragment view
        // is recreated.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_basewith_recycleview, container, false);
        }
        ButterKnife.bind(this, mView);
        isCreateView = true;
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears mContainer while mView stays cached; onCreateView binds it again.
        ButterKnife.unbind(this);
    }

    @Override
    protected void initView() {
        // Pull refresh starts again from page 1, and load more asks for the next page; onNext uses
        // mPage to choose between replacing and appending.
        mRefreshableRecyclerView = new RefreshableRecyclerView(getActivity(), new RefreshableRecyclerView.RefreshCallback() {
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
        // The list view is built in code and added to the bound container, so mContainer must
        // already be bound when initView runs.
        mContainer.addView(mRefreshableRecyclerView.getView());
    }

    @Override
    protected void lazyLoad() {
        mRefreshableRecyclerView.autoRefresh();
        loadData();
    }

    private void loadData() {
        // This fragment is the observer, and the page goes as text, so mPage 2 is sent as "2".
        ApiProvider.getInstance().getClassStudentList(this, mStudentMemberId,"", null, String.valueOf(mPage));
    }

    private void setApapter() {
        // The adapter and its listeners are created only once on the first result; later results
        // only notify the existing adapter about the changed mRecordList.
        if (mAdapter == null) {
            mAdapter = new ClassStudentAdapter(getActivity(), mRecordList);
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes mRecordList directly, the same list the adapter shows.
                    Student student = mRecordList.get(position);
                    Intent intent = new Intent(getActivity(), StudentStudyPlanAct.class);
                    intent.putExtra("studentName", student.real_name);
                    intent.putExtra("member_id", student.member_id);
                    intent.putExtra("excute_id", mStudentMemberId);
                    getActivity().startActivity(intent);
                }
            });
            mAdapter.setLoadMoreListener(new BaseAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    mPage++;
                    loadData();
                }
            });
            mAdapter.setShowArrow(true);
            mRefreshableRecyclerView.setAdapter(mAdapter);
            mAdapter.setHeaderView(new BaseBlankHeaderView(getActivity()).getView());
        } else {
            // The notification is posted to the current thread's looper and runs after the current
            // callback returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onCompleted() {
        // The indicator stops 100 ms after the request completes, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshableRecyclerView.setRefreshing(false);
            }
        }, 100);
    }

    @Override
    public void onError(Throwable e) {
        // Stops the indicator and passes the failure to the shared handler, without changing the
        // list.
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, getActivity());
    }

    @Override
    public void onNext(ClassStudentList classStudentList) {
        // Page 1 clears the list, so a refresh replaces old rows; later pages append.
        if (mPage == 1) {
            mRecordList.clear();
        }
        mRecordList.addAll(classStudentList.local_student_list);
        setApapter();
        // A short page means there is no more data: 10 rows keep load more on, and 7 rows turn it
        // off. An exact final page of 10 still allows one more request, which returns fewer rows.
        if (classStudentList.local_student_list.size() < 10) {
            mAdapter.canLoadMore(false);
        } else {
            mAdapter.canLoadMore(true);
        }
    }

    /**
     * Refetches from the first page, which replaces the list.
     */
    public void refresh() {
        mPage = 1;
        // Calls the API directly with the same arguments as loadData and does not start the
        // refresh indicator, although onCompleted will still clear it.
        ApiProvider.getInstance().getClassStudentList(this, mStudentMemberId, "", null, String.valueOf(mPage));
    }
}
