/*
 * Screen for adding class terms to one class, identified by the excute_id extra. It builds a
 * RefreshableRecyclerView with an AddClassTermAdapter over a string-array list and asks the server
 * for the earliest allowed begin time. The chosen date is kept in mAddClassTermBeginTime. When the
 * lession_class extra is "2", the form also has a student row. A chosen student arrives as an
 * EventBus SelectedStudentEvent and triggers a new begin-time request for that member. The "完成"
 * button checks student, date and count, then submits with addClassTime and posts
 * ADD_CLASS_TERM_SUCCESS before closing.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.TextUtil;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseBlankHeaderView;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Class.Model.AddClassTermBeginTime;
import com.ixrovik.trainfans.ERP.Class.View.AddClassTermAdapter;
import com.ixrovik.trainfans.ERP.StudentList.Model.Student;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectedStudentEvent;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.ixrovik.trainfans.Widgt.ValuePicker.PXFDatePickerYM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class AddClassAct extends BaseActivity implements Observer<AddClassTermBeginTime>{

    @Bind(R.id.container_layout)
    RelativeLayout mContainer;

    /**
     * Created in initViews and added to mContainer; onRightManagerBtClick reads the term count
     * from its RecyclerView.
     */
    RefreshableRecyclerView mRefreshableRecyclerView;

    PXFDatePickerYM mPXFDatePickerYM;

    String mExcuteId;

    AddClassTermAdapter mAddClassTermAdapter;

    /**
     * Holds the chosen begin date. It is set by the server reply in onNext, or created by the
     * picker callback if no reply has arrived yet.
     */
    AddClassTermBeginTime mAddClassTermBeginTime;

    ArrayList<String> mBaseInfoList = new ArrayList<String>();

    Student mSelectedStudent;

    /**
     * Begin date from the latest server reply, kept as the lower bound for the user's choice; null
     * until onNext runs.
     */
    String miniDate;

    /**
     * Empty until a student is picked; sent as the member id with each begin-time request.
     */
    String mMemberId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and ButterKnife binding happen before super.onCreate, so mContainer is already
        // bound when the base onCreate runs.
        setContentView(R.layout.activity_erp_studentlist_home);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mExcuteId = getIntent().getStringExtra("excute_id");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);

        mCenterTitle.setText("添加课节");
        setRightManagerTv("完成");
        showBackButton();

        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                // Nothing is reloaded on pull or load-more; both just stop the spinner.
                mRefreshableRecyclerView.setRefreshing(false);
            }

            @Override
            public void loadMore() {
                mRefreshableRecyclerView.setRefreshing(false);
            }
        });

        mContainer.addView(mRefreshableRecyclerView.getView());

        mPXFDatePickerYM = new PXFDatePickerYM(this, time -> {

            if (mAddClassTermBeginTime != null) {
                mAddClassTermBeginTime.apply_begin_date = TimeUtil.getYMD(TimeUtil.getDateWithStr(time));
            } else {
                mAddClassTermBeginTime = new AddClassTermBeginTime();
                mAddClassTermBeginTime.apply_begin_date = TimeUtil.getYMD(TimeUtil.getDateWithStr(time));
            }
            mAddClassTermAdapter.setBeginTime(mAddClassTermBeginTime.apply_begin_date);
        },"2016-01-01 00:00","2100-12-12 00:00");
        // The allowed picker range is from 2016-01-01 to 2100-12-12.
        mPXFDatePickerYM.showSpecificTime(2);
        mPXFDatePickerYM.setIsLoop(false);
    }

    @Override
    protected void loadData() {

        mBaseInfoList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.addClassterm)));
        // The reply comes back through this activity's onNext, or onError on failure.
        ApiProvider.getInstance().requestAddClassTime(this,mExcuteId,mMemberId);

        // Without lession_class "2", the first string (the student row) is dropped, so the
        // begin-time row moves to position 0. The click handler and the child index in
        // onRightManagerBtClick follow the same shift.
        if (!"2".equals(getIntent().getStringExtra("lession_class"))){
            mBaseInfoList.remove(0);
        }

        loadAdapter();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        SuperToast.show("获取开始时间失败", this);
    }

    @Override
    public void onNext(AddClassTermBeginTime AddClassTermBeginTime) {
        // A reply replaces any date the user has picked and resets the lower bound miniDate to the
        // server's date.
        mAddClassTermBeginTime = AddClassTermBeginTime;
        miniDate = mAddClassTermBeginTime.apply_begin_date;
        mAddClassTermAdapter.setBeginTime(mAddClassTermBeginTime.apply_begin_date);
    }

    private void loadAdapter(){
        // The adapter is built once; later calls only refresh it with the current list.
        if (mAddClassTermAdapter == null){
            mAddClassTermAdapter = new AddClassTermAdapter(this,mBaseInfoList);
            mRefreshableRecyclerView.setAdapter(mAddClassTermAdapter);
            mAddClassTermAdapter.setHeaderView(new BaseBlankHeaderView(this).getView());

            mAddClassTermAdapter.setOnItemClickListener((parent, view, position, id) -> {

                // In mode "2", position 0 opens student selection and 1 opens the date picker. In
                // other modes, 0 opens the date picker and 1 does nothing.
                switch (position){
                    case 0:
                        if ("2".equals(getIntent().getStringExtra("lession_class"))){
                            forwardToSelectStudent();
                        }else{
                            pickBeginTime();
                        }
                        break;
                    case 1:
                        if ("2".equals(getIntent().getStringExtra("lession_class"))){
                            pickBeginTime();
                        }
                        break;
                }
            });

        }else{
            mAddClassTermAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedStudentEvent(SelectedStudentEvent pSelectedStudentEvent){

        // The begin time is fetched again for this member; onNext then overwrites both the chosen
        // date and miniDate.
        mMemberId = pSelectedStudentEvent.mStudent.member_id;
        mSelectedStudent = pSelectedStudentEvent.mStudent;

        mAddClassTermAdapter.setmSelecteStudent(mSelectedStudent);

        ApiProvider.getInstance().requestAddClassTime(this,mExcuteId,mMemberId);
    }

    private void forwardToSelectStudent(){

        Intent aIntent = new Intent(this, SelectExcuteStudentAct.class);
        aIntent.putExtra("excute_id",mExcuteId);
        aIntent.putExtra("memberid_except_list","");
        startActivity(aIntent);
    }

    private void pickBeginTime(){
        // Opens the picker at the chosen date if there is one, otherwise at today's date.
        if (mAddClassTermBeginTime != null && mAddClassTermBeginTime.apply_begin_date != null && !TextUtil.isEmpty(mAddClassTermBeginTime.apply_begin_date)) {
            mPXFDatePickerYM.show(mAddClassTermBeginTime.apply_begin_date);
        } else {
            mPXFDatePickerYM.show(TimeUtil.getYMD(new Date()));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus stays registered until onDestroy, so a SelectedStudentEvent posted while this
        // screen is stopped is still delivered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();

        // Checks run in the order student, begin date, lower bound, count. Each failure shows a
        // toast and returns before any request is sent.
        if ("2".equals(getIntent().getStringExtra("lession_class")) && mSelectedStudent == null){
            SuperToast.show("请选择学生", this);
            return;
        }

        if (mAddClassTermBeginTime == null || TextUtil.isEmpty(mAddClassTermBeginTime.apply_begin_date)) {
            SuperToast.show("请选择开始时间", this);
            return;
        }

        // The comparison is made only once the server reply has set miniDate.
        if (miniDate != null && TimeUtil.getDateWithStr(miniDate).getTime() > TimeUtil.getDateWithStr(mAddClassTermBeginTime.apply_begin_date).getTime()) {
            // For example, with miniDate 2017-03-01 and a picked 2017-02-20, the first time is
            // larger and the submit is refused.
            SuperToast.show("开始时间不能早于" + miniDate, this);
            return;
        }
        String selectCnt = "";

        View view = null;
        // The count field is read from the visible child at index 3 when the student row exists,
        // else 2, so these indexes must match the rows the adapter lays out on screen.
        if ("2".equals(getIntent().getStringExtra("lession_class"))) {
            view = mRefreshableRecyclerView.getRecyclerview().getChildAt(3);
        }else{
            view = mRefreshableRecyclerView.getRecyclerview().getChildAt(2);
        }

        if (mRefreshableRecyclerView.getRecyclerview().getChildViewHolder(view) != null){
            AddClassTermAdapter.ItemViewHolder viewHolder = (AddClassTermAdapter.ItemViewHolder)mRefreshableRecyclerView.getRecyclerview().getChildViewHolder(view);
            selectCnt = viewHolder.mInputView.getText().toString();
        }

        if (TextUtil.isEmpty(selectCnt)){
            SuperToast.show("请输入添加课节数", this);
            return;
        }

        showProgressHUD(this,"处理中..");
        // mSelectedStudent.member_id is read only in mode "2", where the first check has already
        // ensured a student was selected.
        ApiProvider.getInstance().addClassTime(new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                dismissProgressHUD();
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // On success, other screens are told through ADD_CLASS_TERM_SUCCESS and this
                // screen closes; otherwise the server's RET_DESC is shown.
                if (baseResponse.isSuccess()){
                    SuperToast.show("操作成功",AddClassAct.this);
                    EventBus.getDefault().post(new PublicStringEvent("ADD_CLASS_TERM_SUCCESS"));
                    AddClassAct.this.finish();
                }else{
                    SuperToast.show(baseResponse.RET_DESC,AddClassAct.this);
                }
            }
        },mExcuteId,
                "2".equals(getIntent().getStringExtra("lession_class")) ? mSelectedStudent.member_id : "",
                mAddClassTermBeginTime.apply_begin_date,
                selectCnt);
    }
}
