/*
 * Lists the students of one class, named by the "excute_id" extra, and hands back the one the user
 * taps. The activity is its own Observer. loadData asks ApiProvider for the list, passing the
 * class id and the raw "memberid_except_list" extra, and onNext refills the list the adapter was
 * built with. A tap posts a SelectedStudentEvent on the default EventBus and closes the screen, so
 * the caller must already be subscribed to receive the pick.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseBlankHeaderView;
import com.ixrovik.trainfans.ERP.Class.Model.ClassStudentList;
import com.ixrovik.trainfans.ERP.Class.View.ClassStudentAdapter;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectedStudentEvent;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import rx.Observer;

/**
 * 选择班级("excute_id")的学员，"memberid_except_list" 中的除外；点选的学员由 SelectedStudentEvent 交回。
 */
public class SelectExcuteStudentAct extends BaseActivity implements Observer<ClassStudentList> {
    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    ClassStudentAdapter mAdapter;
    ArrayList<Student> mStudentList = new ArrayList<>();
    String mExcuteId;
    String mExceptList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_erp_studentlist_home);
        ButterKnife.bind(this);
        // initViews adds the refreshable list into mContainer, so this lookup has to happen before
        // that can run.
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mExcuteId = getIntent().getStringExtra("excute_id");
        // Both extras go to the server exactly as they arrived; getStringExtra gives null for an
        // extra the caller did not set.
        mExceptList = getIntent().getStringExtra("memberid_except_list");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("选择学员");
        showBackButton();
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                // A pull to refresh reloads the whole list. loadMore asks for nothing, so the list
                // holds only what one request returns.
                loadData();
            }

            @Override
            public void loadMore() {
            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());
        mAdapter = new ClassStudentAdapter(this, mStudentList);
        mAdapter.setHeaderView(new BaseBlankHeaderView(this).getView());
        mAdapter.setOnItemClickListener((adapterView, view, position, id) -> {
            // The position indexes mStudentList, the list onNext refills. The chosen Student
            // travels in the event, and finish returns to the caller.
            EventBus.getDefault().post(new SelectedStudentEvent(mStudentList.get(position)));
            finish();
        });
        mRefreshableRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        // Passing this as the observer routes the answer to onNext and then onCompleted, or to
        // onError; the remaining two arguments are fixed at "" and null.
        ApiProvider.getInstance().getClassStudentList(this, mExcuteId, "", mExceptList, null);
    }

    @Override
    public void onCompleted() {
        // Both onCompleted and onError stop the refresh spinner, so a failed request does not
        // leave it turning.
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, this);
    }

    @Override
    public void onNext(ClassStudentList classStudentList) {
        // The list is cleared and refilled in place rather than replaced, because the click
        // handler reads positions from this same object and the adapter was constructed with it.
        mStudentList.clear();
        mStudentList.addAll(classStudentList.local_student_list);
        mAdapter.notifyDataSetChanged();
    }
}
