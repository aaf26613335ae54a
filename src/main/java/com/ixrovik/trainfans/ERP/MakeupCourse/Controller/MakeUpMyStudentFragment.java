/*
 * Lists students waiting for a make-up lesson, page by page, filtered by teacher id and subject
 * id. mPage is shared by the refresh, load-more and filter paths, and onNext clears the list only
 * for page 1. The view is built once in initView. lazyLoad then starts the first load through
 * autoRefresh, and a tap hands the row's sub_id to the DomakeUpCallback. Subclasses change the
 * filters and call refresh. Before initView has run, that only stores the filter, which takes
 * effect when lazyLoad loads the data.
 */
package com.ixrovik.trainfans.ERP.MakeupCourse.Controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.infrastructure.net.RetrofitSingleton;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseBlankHeaderView;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUp;
import com.ixrovik.trainfans.ERP.MakeupCourse.Model.MakeUpHomeList;
import com.ixrovik.trainfans.ERP.MakeupCourse.View.MakeUpHomeAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;

import rx.Observer;

/**
 * 我的学员：我的班级里缺课待补的学员；点选一个交给 DomakeUpCallback 去安排补课。
 */
public class MakeUpMyStudentFragment extends BaseFragment implements Observer<MakeUpHomeList> {

    /**
     * The host page gets the tapped student's sub_id and decides how to arrange the make-up
     * lesson.
     */
    public interface DomakeUpCallback {
        void doMakeUpWithId(String userId);
    }

    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    MakeUpHomeAdapter mAdapter;
    ArrayList<MakeUp> mMakeUpList = new ArrayList<>();
    DomakeUpCallback mDomakeUpCallback;
    /**
     * This is null until initData fills it with the logged-in member. A subclass sets it to a
     * non-null value first so that it is not overwritten.
     */
    String mTeacherId;
    String mSubjectId = "";

    public void setmDomakeUpCallback(DomakeUpCallback domakeUpCallback) {
        mDomakeUpCallback = domakeUpCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is created again, so the container
        // and its added recycler survive.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_basewith_recycleview, container, false);
            mContainer = (RelativeLayout) mView.findViewById(R.id.container_layout);
        }
        isCreateView = true;
        return mView;
    }

    @Override
    protected void initData() {
        if (mTeacherId == null) {
            // The logged-in member's id is filled in only when no teacher was set, which makes "my
            // students" the default.
            mTeacherId = UserInfoMangager.getLoginMemberId(getActivity());
        }
    }

    @Override
    protected void initView() {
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
        mContainer.addView(mRefreshableRecyclerView.getView());
        mAdapter = new MakeUpHomeAdapter(getActivity(), mMakeUpList);
        mAdapter.setHeaderView(new BaseBlankHeaderView(getActivity()).getView());
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            // With no callback set, taps do nothing.
            if (mDomakeUpCallback != null) {
                mDomakeUpCallback.doMakeUpWithId(mMakeUpList.get(position).sub_id);
            }
        });
        mAdapter.setLoadMoreListener(() -> {
            mPage++;
            loadData();
        });
        mRefreshableRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        // autoRefresh goes through the refresh callback, which sets mPage to 1 before the first
        // request.
        mRefreshableRecyclerView.autoRefresh();
    }

    final void loadData() {
        ApiProvider.getInstance().requestMakeUpHomeList(this, String.valueOf(mPage), mTeacherId, mSubjectId);
    }

    public void refresh() {
        // Before initView there is no recycler yet, so a filter change made that early only
        // updates the fields.
        if (mRefreshableRecyclerView != null) {
            mPage = 1;
            loadData();
        }
    }

    @Override
    public void onCompleted() {
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        RetrofitSingleton.disposeFailureInfo(e, getActivity());
        // Rolls back the failed page, so the next load-more asks for it again. For example, if
        // page 2 fails, mPage goes back to 1, and load-more requests 2 again.
        if (mPage > 1) {
            mPage--;
        }
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onNext(MakeUpHomeList makeUpHomeList) {
        // Page 1 replaces the list and later pages add to it. A reply with fewer than 10 rows is
        // treated as the last page.
        if (mPage == 1) {
            mMakeUpList.clear();
        }
        mMakeUpList.addAll(makeUpHomeList.makeup_list);
        mAdapter.notifyDataSetChanged();
        mAdapter.canLoadMore(makeUpHomeList.makeup_list.size() >= 10);
    }
}
