/*
 * Pages through the classes of the teacher whose member_id came in the host activity's intent, and
 * lets the user pick one. Pull-to-refresh resets mPage to 1, while both the widget's load-more and
 * the adapter's load-more increment it. Every path calls loadData, and the result comes back to
 * this fragment because it is the Rx Observer. onNext replaces or extends mClassList, marks the
 * row matching mExcuteId, and creates the adapter on the first data. A tapped row's excute_id goes
 * to the callback.
 */
package com.ixrovik.trainfans.ERP.CourseSchedule.Controller;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.infrastructure.net.RetrofitSingleton;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.ERP.Class.Model.ClassList;
import com.ixrovik.trainfans.ERP.Class.View.ClassAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;

import rx.Observer;

/**
 * 班级：按班级筛选签到(TeacherClassFilterPW)。列出所在页面 "member_id" 老师的班级，当前选中的打勾，
 * 点选的班级 id 交给回调。
 */
@SuppressLint("ValidFragment")
public class CSExcuteFragment extends BaseFragment implements Observer<ClassList> {

    /**
     * Receives the excute_id of the tapped class.
     */
    public interface SelecteExcuteCallBack {
        void onSelect(String excuteId);
    }

    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    ClassAdapter mAdapter;
    ArrayList<ClassInfo> mClassList = new ArrayList<>();
    SelecteExcuteCallBack mSelecteExcuteCallBack;
    /**
     * Id of the currently chosen class; it stays null with the no-argument constructor, so then no
     * row is marked.
     */
    String mExcuteId;

    public CSExcuteFragment() {
    }

    public CSExcuteFragment(String excuteId) {
        mExcuteId = excuteId;
    }

    public void setSelecteExcuteCallBack(SelecteExcuteCallBack selecteExcuteCallBack) {
        mSelecteExcuteCallBack = selecteExcuteCallBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and kept in mView, so later calls reuse it; isCreateView
        // is still set on every call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_basewith_recycleview, container, false);
            mContainer = (RelativeLayout) mView.findViewById(R.id.container_layout);
        }
        isCreateView = true;
        return mView;
    }

    @Override
    protected void initView() {
        // Builds the list widget in code and adds it into container_layout; both callbacks drive
        // loadData through mPage.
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
    }

    @Override
    protected void lazyLoad() {
        mRefreshableRecyclerView.autoRefresh();
    }

    private void loadData() {
        String memberId = getActivity().getIntent().getStringExtra("member_id");
        // Passes the same member_id into two parameters of getClassHomeList and leaves the other
        // filters as empty strings.
        ApiProvider.getInstance().getClassHomeList(this, "", String.valueOf(mPage), memberId, memberId, "", "");
    }

    @Override
    public void onCompleted() {
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, getActivity());
        // After a failed next-page request, mPage steps back so the next load-more asks for the
        // same page again. Page 1 is never decremented.
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void onNext(ClassList classList) {
        // Page 1 means a fresh load, so the earlier rows are dropped before the new ones are
        // appended.
        if (mPage == 1) {
            mClassList.clear();
        }
        for (ClassInfo classInfo : classList.excute_list) {
            // Each excute_id must be non-null here, or equals throws; this marks only the row
            // equal to mExcuteId.
            classInfo.selected = classInfo.excute_id.equals(mExcuteId);
        }
        mClassList.addAll(classList.excute_list);
        if (mAdapter == null) {
            mAdapter = new ClassAdapter(getActivity(), mClassList);
            mAdapter.setSelecteAble(true);
            mAdapter.setLoadMoreListener(() -> {
                mPage++;
                loadData();
            });
            mAdapter.setOnItemClickListener((parent, view, position, id) -> {
                if (mSelecteExcuteCallBack != null) {
                    mSelecteExcuteCallBack.onSelect(mClassList.get(position).excute_id);
                }
            });
            mRefreshableRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // A page with fewer than ten rows is treated as the last page. Exactly ten rows keeps
        // load-more on, so one more request may come back empty.
        mAdapter.canLoadMore(classList.excute_list.size() >= 10);
    }
}
