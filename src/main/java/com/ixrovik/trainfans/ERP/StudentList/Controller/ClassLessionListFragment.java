/*
 * Lists a student's class purchase records in a pull-to-refresh list, fetched page by page using
 * the page number in mPage. initView must run after onCreateView has bound mContainer, since it
 * adds the list widget to it. A refresh resets mPage to 1, both load-more paths increment it
 * before calling loadData, and the fragment itself receives each response as the Observer. onNext
 * fills mRecordList, creates the adapter on the first response and only notifies it afterwards,
 * while onCompleted and onError end the refresh state.
 */
package com.ixrovik.trainfans.ERP.StudentList.Controller;

import android.annotation.SuppressLint;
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
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.Base.BaseSwipMenuAdapter;
import com.ixrovik.trainfans.ERP.StudentList.Model.StudentBuyClassRecord;
import com.ixrovik.trainfans.ERP.StudentList.Model.StudentBuyClassRecordList;
import com.ixrovik.trainfans.ERP.StudentList.View.StudentBuyClassAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;

import rx.Observer;

/**
 * 报名情况
 */
@SuppressLint("ValidFragment")
public class ClassLessionListFragment extends BaseFragment implements Observer<StudentBuyClassRecordList>
{

    /**
     * 整个Layout的容器RelativeLayout
     */
    @Bind(R.id.container_layout)
    RelativeLayout mContainer;

    /**
     * 可下拉刷新的RecyclerView控件
     */
    RefreshableRecyclerView mRefreshableRecyclerView;

    StudentBuyClassAdapter mAdapter;

    /**
     * Records shown by the adapter; onNext changes this list in place and it is never reassigned.
     */
    ArrayList<StudentBuyClassRecord> mRecordList = new ArrayList<>();

    /**
     * 学员ID
     */
    String mStudentMemberId;

    public ClassLessionListFragment() {
    }

    @SuppressLint("ValidFragment")
    public ClassLessionListFragment(String studentMemberId)
    {
        // Member id sent with every request; left null when the no-argument constructor is used.
        this.mStudentMemberId = studentMemberId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The inflated view is kept across view destruction, so a returning fragment reuses it and
        // binds it again.
        if (mView == null)
        {
            mView = inflater.inflate(R.layout.fragment_basewith_recycleview, container, false);
        }
        ButterKnife.bind(this, mView);
        isCreateView = true;
        return mView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound container after the view is destroyed; the next onCreateView binds it
        // again.
        ButterKnife.unbind(this);
    }

    @Override
    protected void initView()
    {
        mRefreshableRecyclerView = new RefreshableRecyclerView(
                getActivity(), new RefreshableRecyclerView.RefreshCallback()
        {
            @Override
            public void refresh() {
                // A refresh always restarts from page 1, which makes onNext clear the old records.
                mPage = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                // Asks for the next page; onNext appends its records.
                mPage++;
                loadData();
            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());
    }

    @Override
    protected void lazyLoad()
    {
        mRefreshableRecyclerView.autoRefresh();
        loadData();
    }


    /**
     * 加载数据
     */
    private void loadData() {
        // Sends the member id and current page as a string, for example "3" after two load-mores
        // from page 1; the result arrives in onNext, onCompleted or onError.
        ApiProvider.getInstance().getStudentBuyClass(ClassLessionListFragment.this,  mStudentMemberId, String.valueOf(mPage));
    }

    private void setApapter()
    {
        if (mAdapter == null)
        {
            mAdapter = new StudentBuyClassAdapter(getActivity(), mRecordList);
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id)
                {
                }
            });
            // The adapter's own load-more trigger advances the page the same way as the list
            // widget's loadMore.
            mAdapter.setLoadMoreListener(new BaseSwipMenuAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    mPage++;
                    loadData();
                }
            });
            mRefreshableRecyclerView.setAdapter(mAdapter);
        }
        else
        {
            // The Handler belongs to the calling thread's looper, so the notify runs on a later
            // pass of that loop rather than inside onNext.
            new Handler().post(new Runnable() {
                @Override
                public void run()
                {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onCompleted() {
        // Hides the refresh indicator 100 ms after the stream completes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshableRecyclerView.setRefreshing(false);
            }
        }, 100);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, getActivity());
    }

    @Override
    public void onNext(StudentBuyClassRecordList studentBuyClassRecordList) {
        // Page 1 replaces the list; any later page appends to it.
        if (mPage == 1) {
            mRecordList.clear();
        }
        mRecordList.addAll(studentBuyClassRecordList.subject_list);
        setApapter();

        // A page with fewer than 10 records is treated as the last. With 7 records load-more turns
        // off. Exactly 10 keeps it on even if the next page comes back empty, and that empty page
        // then turns it off.
        if (studentBuyClassRecordList.subject_list.size() < 10) {
            mAdapter.canLoadMore(false);
        } else {
            mAdapter.canLoadMore(true);
        }
    }

}
