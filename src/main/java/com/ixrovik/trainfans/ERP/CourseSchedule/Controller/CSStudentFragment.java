/*
 * Lists students page by page with a search box, sending the query text and mPage to
 * requestCSStudentHomeList and handing the tapped Student to the condition callback. Refresh, the
 * widget's load-more, the adapter's load-more and every text change all go through loadData.
 * Results return to this fragment because it is the Rx Observer. onNext clears the list on page 1,
 * appends the new rows, and creates the adapter on the first data or otherwise just notifies it.
 */
package com.ixrovik.trainfans.ERP.CourseSchedule.Controller;

import android.os.Bundle;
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
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.ERP.StudentList.Model.StudentList;
import com.ixrovik.trainfans.ERP.StudentList.View.StudentAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.ixrovik.trainfans.Widgt.popupwindow.PXFScheduleConditionPW;

import java.util.ArrayList;

import rx.Observer;

/**
 * 学员：课表筛选弹窗的学员页，同 CSCourseFragment，点选的 Student 交给回调。
 */
public class CSStudentFragment extends BaseFragment implements Observer<StudentList> {
    RelativeLayout mContainer;
    EditText mQuery;
    RefreshableRecyclerView mRefreshableRecyclerView;
    StudentAdapter mAdapter;
    ArrayList<Student> mStudentList = new ArrayList<>();
    PXFScheduleConditionPW.OnSelctedConditionCallback mOnSelctedConditionCallback;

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
        // The shared list layout carries a search header, and this page makes it visible.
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
                // Shows the clear button only while the box holds text.
                clearBt.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // Every keystroke resets to page 1 and sends a new request with the current text.
                mPage = 1;
                loadData();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Clearing the text fires onTextChanged, which hides the button and reloads page 1.
        clearBt.setOnClickListener(view -> mQuery.getText().clear());
    }

    @Override
    protected void lazyLoad() {
        mRefreshableRecyclerView.autoRefresh();
    }

    private void loadData() {
        // Reads the search box when the call is made, so load-more keeps the current filter.
        ApiProvider.getInstance().requestCSStudentHomeList(this, mQuery.getText().toString(), String.valueOf(mPage));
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
    public void onNext(StudentList studentList) {
        // Page 1 means a fresh search or refresh, so the earlier rows are dropped first.
        if (mPage == 1) {
            mStudentList.clear();
        }
        mStudentList.addAll(studentList.student_list);
        if (mAdapter == null) {
            mAdapter = new StudentAdapter(getActivity(), mStudentList);
            mAdapter.setLoadMoreListener(() -> {
                mPage++;
                loadData();
            });
            mAdapter.setOnItemClickListener((parent, view, position, id) -> {
                if (mOnSelctedConditionCallback != null) {
                    // Passes the tapped Student object itself to the callback, not just its id.
                    mOnSelctedConditionCallback.selectCondition(mStudentList.get(position));
                }
            });
            mRefreshableRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // A page with fewer than ten rows is treated as the last page; exactly ten keeps load-more
        // on.
        mAdapter.canLoadMore(studentList.student_list.size() >= 10);
    }
}
