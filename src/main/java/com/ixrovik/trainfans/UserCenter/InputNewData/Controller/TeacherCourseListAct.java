/*
 * Shows every course of the teacher whose id arrives as the "memberId" extra. The activity is
 * itself the Observer of requestTeacherLession: loadData starts the request, onNext replaces the
 * list, and onCompleted or onError stops the refresh indicator. A tap posts the chosen course and
 * finishes, so the opening screen receives the choice only as a bus event.
 */
package com.ixrovik.trainfans.UserCenter.InputNewData.Controller;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseBlankHeaderView;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLessionList;
import com.ixrovik.trainfans.ERP.Teacher.View.TeacheCourseAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectCourseEvent;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import rx.Observer;

/**
 * 老师("memberId")所教的课程；点选的课程由 SelectCourseEvent 交给报名页。
 */
public class TeacherCourseListAct extends BaseActivity implements Observer<TeacherLessionList> {
    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    TeacheCourseAdapter mAdapter;
    ArrayList<TeacherLession> mCourseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_erp_studentlist_home);
        ButterKnife.bind(this);
        // The container has to be found before initViews adds the list to it.
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("选择课程");
        showBackButton();
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                loadData();
            }

            // This is left empty because the request has no page argument and onNext always
            // replaces the whole list, so there is nothing further to load.
            @Override
            public void loadMore() {
            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());
        mAdapter = new TeacheCourseAdapter(this, mCourseList);
        mAdapter.setHeaderView(new BaseBlankHeaderView(this).getView());
        // position indexes mCourseList directly. Calling finish right after the post closes the
        // picker.
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            EventBus.getDefault().post(new SelectCourseEvent(mCourseList.get(position)));
            finish();
        });
        mRefreshableRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        ApiProvider.getInstance().requestTeacherLession(this, getIntent().getStringExtra("memberId"));
    }

    @Override
    public void onCompleted() {
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, this);
    }

    @Override
    public void onNext(TeacherLessionList teacherLessionList) {
        // The list is cleared and then filled, so a refresh never duplicates courses.
        mCourseList.clear();
        mCourseList.addAll(teacherLessionList.subject_list);
        mAdapter.notifyDataSetChanged();
    }
}
