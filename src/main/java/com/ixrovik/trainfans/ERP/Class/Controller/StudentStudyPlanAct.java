/*
 * Read-only list of one student's lessons in one class. The title is the student name from the
 * intent. Each load asks the server with the student and class ids and replaces the whole list
 * with course_list. There is no paging and no row click.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseBlankHeaderView;
import com.ixrovik.trainfans.ERP.Class.Model.ClassCourse;
import com.ixrovik.trainfans.ERP.Class.Model.ClassCourseList;
import com.ixrovik.trainfans.ERP.Class.View.ClassCourseAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;

import rx.Observer;

/**
 * 学员在班级中的课节("studentName"、"member_id"、"excute_id")。
 */
public class StudentStudyPlanAct extends BaseActivity implements Observer<ClassCourseList> {
    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    ClassCourseAdapter mAdapter;
    ArrayList<ClassCourse> mCourseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_erp_studentlist_home);
        ButterKnife.bind(this);
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);
        super.onCreate(savedInstanceState);
    }

    /**
     * Nothing is cached here; the intent extras are read again on every load.
     */
    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText(getIntent().getStringExtra("studentName"));
        showBackButton();
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                loadData();
            }

            @Override
            public void loadMore() {
            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());
        mAdapter = new ClassCourseAdapter(this, mCourseList);
        mAdapter.setHeaderView(new BaseBlankHeaderView(this).getView());
        mRefreshableRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // Missing extras are passed on as null, since getStringExtra returns null for absent keys.
        ApiProvider.getInstance().getStudentClassCourseList(this, getIntent().getStringExtra("member_id"), getIntent().getStringExtra("excute_id"));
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
    public void onNext(ClassCourseList classCourseList) {
        mCourseList.clear();
        mCourseList.addAll(classCourseList.course_list);
        mAdapter.notifyDataSetChanged();
    }
}
