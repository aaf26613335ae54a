/*
 * Shows a paged, searchable list of course lessons in a refreshable recycler view and passes
 * tapped rows to a selection callback. Each change to the query box starts a fresh page-1 request,
 * while pull-to-refresh and load-more ask for further pages using the current query text. Every
 * request gets its reply observer from replyFor, which forwards results only for the latest query.
 * onNext fills either the search list or the browse list, and setApapter copies the active one
 * into the adapter's list. The subject id, canSelected and the callback should be set before the
 * first reply, because the adapter is built once and reads canSelected only then.
 */
package com.ixrovik.trainfans.ERP.CourseSchedule.Controller;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.ERP.Courses.Model.LessionList;
import com.ixrovik.trainfans.ERP.Courses.View.CourseHomeAdapter;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.ixrovik.trainfans.Widgt.popupwindow.PXFScheduleConditionPW;

import java.util.ArrayList;

import rx.Observer;

/**
 * 课程
 */
@SuppressLint("ValidFragment")
public class CSCourseFragment extends BaseFragment implements Observer<LessionList> {
    RefreshableRecyclerView mRefreshableRecyclerView;
    CourseHomeAdapter mAdapter;
    /**
     * The adapter holds this exact list object, so setApapter clears and refills it in place and
     * never replaces it.
     */
    ArrayList<TeacherLession> mAllCoursesList = new ArrayList<>();
    /**
     * Browse results and search results are kept apart, and each one grows page by page, so
     * leaving a search shows the cached browse rows straight away.
     */
    ArrayList<TeacherLession> mCoursesList = new ArrayList<>();
    ArrayList<TeacherLession> mSarchCoursesList = new ArrayList<>();
    @Bind(R.id.container_layout)
    RelativeLayout mContainer;
    @Bind(R.id.rtl_search_title)
    RelativeLayout mSearchLayout;
    @Bind(R.id.query)
    protected EditText mQuery;
    @Bind(R.id.search_clear)
    protected ImageButton mCleachBt;
    /**
     * True while the query is non-empty. It decides which list onNext fills and which list
     * setApapter shows.
     */
    boolean isSearchIng = false;
    boolean canSelected = false;
    /** Query of the latest request; replies to earlier ones are dropped. */
    String mRequestKey = "";
    PXFScheduleConditionPW.OnSelctedConditionCallback mOnSelctedConditionCallback;
    /**
     * If this is empty, setApapter leaves every row's isSelected flag untouched.
     */
    String mSelectedSubjectId = "";

    public void setSelectedSubjectId(String selectedSubjectId) {
        mSelectedSubjectId = selectedSubjectId;
    }

    public void setCanSelected(boolean canSelected) {
        this.canSelected = canSelected;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused on later onCreateView calls, so rows and
        // listeners survive view recreation; it is rebound each time because onDestroyView unbinds.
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
        ButterKnife.unbind(this);
    }

    @Override
    protected void initView() {
        mSearchLayout.setVisibility(View.VISIBLE);
        mRefreshableRecyclerView = new RefreshableRecyclerView(getActivity(), new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                // Going back to page 1 makes onNext clear the active list before it adds the
                // reply's rows.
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
                // Every edit starts a request, including the edit that empties the box.
                startSearch(s.toString());
                if (s.length() > 0) {
                    mCleachBt.setVisibility(View.VISIBLE);
                } else {
                    mCleachBt.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Clearing the text fires onTextChanged with an empty string, which switches back to the
        // browse list and hides this button.
        mCleachBt.setOnClickListener(view -> mQuery.getText().clear());
    }

    @Override
    protected void lazyLoad() {
        mRefreshableRecyclerView.autoRefresh();
        loadData();
    }

    /**
     * Calling replyFor here marks the current text as the latest key, so any reply still pending
     * for an older query is dropped.
     */
    private void loadData() {
        // Paged loads send the current query text, so they stay filtered while a search is active.
        ApiProvider.getInstance().requestCSCourseHomeList(replyFor(mQuery.getText().toString()), mQuery.getText().toString(), String.valueOf(mPage));
    }

    /**
     * Rebuilds the displayed list from whichever source list is active. If a subject id is preset,
     * each row is marked selected exactly when its subject_id matches. For example, with id "5", a
     * row whose subject_id is "5" becomes selected and every other row is cleared.
     */
    private void setApapter() {
        mAllCoursesList.clear();
        if (isSearchIng) {
            mAllCoursesList.addAll(mSarchCoursesList);
        } else {
            mAllCoursesList.addAll(mCoursesList);
        }
        if (!TextUtil.isEmpty(mSelectedSubjectId)) {
            for (TeacherLession teacherLession : mAllCoursesList) {
                if (teacherLession.subject_id.equals(mSelectedSubjectId)) {
                    teacherLession.isSelected = true;
                } else {
                    teacherLession.isSelected = false;
                }
            }
        }
        // The adapter and its listeners are created only on the first fill. Later fills just
        // notify it, because it already holds mAllCoursesList.
        if (mAdapter == null) {
            mAdapter = new CourseHomeAdapter(getActivity(), mAllCoursesList);
            mAdapter.setCanSelected(canSelected);
            mAdapter.setLoadMoreListener(() -> {
                mPage++;
                loadData();
            });
            mAdapter.setOnItemClickListener((parent, view, position, id) -> {
                if (canSelected) {
                    // In selectable mode a tap toggles the row and redraws it. The callback is
                    // posted through a Handler to run 50 ms later, after notifyDataSetChanged has
                    // been issued.
                    mAllCoursesList.get(position).isSelected = !mAllCoursesList.get(position).isSelected;
                    mAdapter.notifyDataSetChanged();
                    if (mOnSelctedConditionCallback != null) {
                        new Handler().postDelayed(() -> mOnSelctedConditionCallback.selectCondition(mAllCoursesList.get(position)), 50);
                    }
                } else {
                    if (mOnSelctedConditionCallback != null) {
                        mOnSelctedConditionCallback.selectCondition(mAllCoursesList.get(position));
                    }
                }
            });
            mRefreshableRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCompleted() {
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        // Undoes the increment from loadMore so that the next load-more asks for the same page
        // again. Page 1 is never lowered.
        if (mPage > 1) {
            mPage--;
        }
        RetrofitSingleton.disposeFailureInfo(e, getActivity());
    }

    @Override
    public void onNext(LessionList lessionList) {
        // Search results and paged results each append unless this is page 1.
        if (isSearchIng) {
            if (mPage == 1) {
                mSarchCoursesList.clear();
            }
            mSarchCoursesList.addAll(lessionList.subject_list);
        } else {
            if (mPage == 1) {
                mCoursesList.clear();
            }
            mCoursesList.addAll(lessionList.subject_list);
        }
        setApapter();
        // A reply with fewer than 10 rows is taken as the last page. For example, 7 rows turns
        // load-more off, while 10 rows keeps it on.
        if (lessionList.subject_list.size() < 10) {
            mAdapter.canLoadMore(false);
        } else {
            mAdapter.canLoadMore(true);
        }
    }

    public void setOnSelctedConditionCallback(PXFScheduleConditionPW.OnSelctedConditionCallback onSelctedConditionCallback) {
        mOnSelctedConditionCallback = onSelctedConditionCallback;
    }

    protected void startSearch(String searchKey) {
        // An empty key shows the cached browse list at once and still sends a page-1 request with
        // the empty key, which then refreshes that list.
        if (TextUtil.isEmpty(searchKey)) {
            isSearchIng = false;
            setApapter();
        } else {
            isSearchIng = true;
        }
        mPage = 1;
        ApiProvider.getInstance().requestCSCourseHomeList(replyFor(searchKey), searchKey, String.valueOf(mPage));
    }

    /**
     * Hands a reply on only while its query is the latest one asked for, so a slower reply to an
     * earlier query does not replace the newer list.
     */
    private Observer<LessionList> replyFor(String key) {
        // Each new request overwrites the latest key, so only the most recent call's observer
        // still matches it.
        mRequestKey = key;
        return new Observer<LessionList>() {
            @Override
            public void onCompleted() {
                // Completion and errors are forwarded whatever the key, so an older request's
                // error still stops the refresh spinner and may step mPage back.
                CSCourseFragment.this.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                CSCourseFragment.this.onError(e);
            }

            @Override
            public void onNext(LessionList lessionList) {
                // For example, after typing "ab" and then "abc", mRequestKey is "abc", so a late
                // reply for "ab" is ignored here.
                if (key.equals(mRequestKey)) {
                    CSCourseFragment.this.onNext(lessionList);
                }
            }
        };
    }
}
