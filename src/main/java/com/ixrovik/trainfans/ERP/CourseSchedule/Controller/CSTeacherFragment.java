/*
 * Lists teachers page by page with a search box, optionally as a toggle-select list, and hands the
 * tapped Teacher to the condition callback. The setters should run before the first page arrives,
 * because the adapter is created then and receives canSelected only once. mSelectedTeacherId, by
 * contrast, is applied again on every page. Refresh, load-more and text changes all run loadData
 * with the query and mPage, and results return to this fragment because it is the Rx Observer.
 */
package com.ixrovik.trainfans.ERP.CourseSchedule.Controller;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherList;
import com.ixrovik.trainfans.ERP.Teacher.View.TeacherAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.ixrovik.trainfans.Widgt.popupwindow.PXFScheduleConditionPW;

import java.util.ArrayList;

import rx.Observer;

/**
 * 老师：课表与筛选弹窗的老师页，同 CSCourseFragment，选中的 Teacher 交给回调。
 */
public class CSTeacherFragment extends BaseFragment implements Observer<TeacherList> {
    RelativeLayout mContainer;
    EditText mQuery;
    RefreshableRecyclerView mRefreshableRecyclerView;
    TeacherAdapter mAdapter;
    ArrayList<Teacher> mTeacherList = new ArrayList<>();
    /**
     * Decides whether a tap toggles isSelected before reporting the teacher; it is copied into the
     * adapter only when the adapter is created.
     */
    boolean canSelected = false;
    PXFScheduleConditionPW.OnSelctedConditionCallback mOnSelctedConditionCallback;
    /**
     * 标记为选中的老师；为空时不改动选中状态
     */
    String mSelectedTeacherId = "";

    /**
     * Takes effect at the next onNext, which marks the rows whose member_id matches.
     */
    public void setSelectedTeacherId(String selectedTeacherId) {
        mSelectedTeacherId = selectedTeacherId;
    }

    public void setCanSelected(boolean canSelected) {
        this.canSelected = canSelected;
    }

    public void setOnSelctedConditionCallback(PXFScheduleConditionPW.OnSelctedConditionCallback onSelctedConditionCallback) {
        mOnSelctedConditionCallback = onSelctedConditionCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_basewith_recycleview, container, false);
            mContainer = (RelativeLayout) mView.findViewById(R.id.container_layout);
            mQuery = (EditText) mView.findViewById(R.id.query);
        }
        isCreateView = true;
        return mView;
    }

    @Override
    protected void initView() {
        mView.findViewById(R.id.rtl_search_title).setVisibility(View.VISIBLE);
        ImageButton clearBt = (ImageButton) mView.findViewById(R.id.search_clear);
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
        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while there is text, then restarts from page 1 with
                // the new query.
                clearBt.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                mPage = 1;
                loadData();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Clearing the text fires onTextChanged, which reloads page 1.
        clearBt.setOnClickListener(view -> mQuery.getText().clear());
    }

    @Override
    protected void lazyLoad() {
        mRefreshableRecyclerView.autoRefresh();
    }

    private void loadData() {
        // Reads the search box when the call is made, so load-more keeps the current filter.
        ApiProvider.getInstance().requestCSTeacherHomeList(this, mQuery.getText().toString(), String.valueOf(mPage));
    }

    @Override
    public void onCompleted() {
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, getActivity());
        // After a failed next-page request, mPage steps back so the same page is asked for again;
        // page 1 stays as it is.
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void onNext(TeacherList teacherList) {
        // Page 1 means a fresh search or refresh, so the earlier rows are dropped first.
        if (mPage == 1) {
            mTeacherList.clear();
        }
        mTeacherList.addAll(teacherList.teacher_list);
        // With a selected id set, every row in the whole list is re-marked, earlier pages
        // included, so only rows with that member_id end up selected. With an empty id, existing
        // flags are left untouched.
        if (!TextUtil.isEmpty(mSelectedTeacherId)) {
            for (Teacher teacher : mTeacherList) {
                teacher.isSelected = teacher.member_id.equals(mSelectedTeacherId);
            }
        }
        if (mAdapter == null) {
            mAdapter = new TeacherAdapter(getActivity(), mTeacherList);
            mAdapter.setCanSelected(canSelected);
            mAdapter.setLoadMoreListener(() -> {
                mPage++;
                loadData();
            });
            mAdapter.setOnItemClickListener((parent, view, position, id) -> {
                if (canSelected) {
                    // In select mode, the tapped row's flag flips and the list is redrawn before
                    // the row is reported.
                    mTeacherList.get(position).isSelected = !mTeacherList.get(position).isSelected;
                    mAdapter.notifyDataSetChanged();
                    if (mOnSelctedConditionCallback != null) {
                        // The callback is posted 50 ms later on a Handler for the current thread,
                        // so the redraw can happen before the callback runs. The row is looked up
                        // by position when the delay ends, not at tap time.
                        new Handler().postDelayed(() -> mOnSelctedConditionCallback.selectCondition(mTeacherList.get(position)), 50);
                    }
                } else if (mOnSelctedConditionCallback != null) {
                    // Outside select mode, the tap is reported at once and no flag changes.
                    mOnSelctedConditionCallback.selectCondition(mTeacherList.get(position));
                }
            });
            mRefreshableRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // A page with fewer than ten rows is treated as the last page; exactly ten keeps load-more
        // on.
        mAdapter.canLoadMore(teacherList.teacher_list.size() >= 10);
    }
}
