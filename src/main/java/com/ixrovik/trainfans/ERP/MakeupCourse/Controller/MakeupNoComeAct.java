/*
 * Loads the students who missed lessons and have not made them up, page by page, into one list.
 * The activity is its own Observer: loadData sends the page in mPage, onNext appends that page,
 * and onError steps mPage back. Pull-to-refresh restarts at page 1. Both the refresh widget's
 * load-more and the adapter's load-more listener advance mPage before loading. mMakeUpList is
 * shared with MakeUpHomeAdapter, so every change to it is followed by notifyDataSetChanged.
 */
package com.ixrovik.trainfans.ERP.MakeupCourse.Controller;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseBlankHeaderView;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUp;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUpHomeList;
import com.ixrovik.trainfans.ERP.MakeupCourse.View.MakeUpHomeAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;

import rx.Observer;

/**
 * 未到补课学员：缺课还没有补上的学员。
 */
public class MakeupNoComeAct extends BaseActivity implements Observer<MakeUpHomeList> {
    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    MakeUpHomeAdapter mAdapter;
    /**
     * Owned here and handed to the adapter by reference; onNext fills it in place and never
     * replaces it.
     */
    ArrayList<MakeUp> mMakeUpList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mContainer is looked up before super.onCreate, so it is already set whenever initViews
        // adds the list to it.
        setContentView(R.layout.activity_erp_studentlist_home);
        ButterKnife.bind(this);
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("未到补课学员");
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
        mAdapter = new MakeUpHomeAdapter(this, mMakeUpList);
        mAdapter.setHeaderView(new BaseBlankHeaderView(this).getView());
        mAdapter.setLoadMoreListener(() -> {
            mPage++;
            loadData();
        });
        mRefreshableRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        ApiProvider.getInstance().requestNoComeMakeup(this, String.valueOf(mPage));
    }

    @Override
    public void onCompleted() {
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, this);
        // Undo the page step so the next load-more asks for the same page again. For example, a
        // failed page 3 leaves mPage at 2, and the retry requests page 3. Page 1 stays at 1, and
        // the list shown before the failure is kept.
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void onNext(MakeUpHomeList makeUpHomeList) {
        // Page 1 replaces the list; later pages append to it.
        if (mPage == 1) {
            mMakeUpList.clear();
        }
        mMakeUpList.addAll(makeUpHomeList.makeup_list);
        mAdapter.notifyDataSetChanged();
        // A page of fewer than 10 rows is taken as the last one: 10 rows keep load-more on, and 7
        // rows turn it off.
        mAdapter.canLoadMore(makeUpHomeList.makeup_list.size() >= 10);
    }
}
