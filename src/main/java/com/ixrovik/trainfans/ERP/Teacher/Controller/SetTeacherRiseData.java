/*
 * Screen for setting a course premium. It shows two labelled rows through an adapter that holds
 * the entered values, and the title-bar "完成" action checks the amount and sends one of two
 * requests. The isForAdd extra chooses between adding a teacher to the subject with the premium
 * and updating an existing match's premium. On success it posts a string event on the default
 * EventBus and closes; failures show a toast.
 */
package com.ixrovik.trainfans.ERP.Teacher.Controller;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseBlankHeaderView;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Teacher.View.SetTeacherRiseAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import rx.Observer;

public class SetTeacherRiseData extends BaseActivity{
    /**
     * Read from the intent, defaulting to false, which selects the edit request rather than the
     * add request.
     */
    boolean isForAdd;
    String riseType;
    /**
     * riseType and riseCount only seed the adapter's initial values; memberId is sent only when
     * adding, matchId only when editing.
     */
    String riseCount;
    String memberId;
    String matchId;
    String subject_id;

    /**
     * Row labels handed to the adapter, one per row: the premium method and the float amount.
     */
    ArrayList<String> mBaseInfoList = new ArrayList<>();

    @Bind(R.id.container_layout)
    RelativeLayout mContainer;

    SetTeacherRiseAdapter mSetTeacherRiseAdapter;
    RefreshableRecyclerView mRefreshableRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set and bound before super.onCreate, so mContainer is already filled
        // if the base class runs initViews from there.
        setContentView(R.layout.activity_erp_studentlist_home);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        riseType = getIntent().getStringExtra("riseType");
        riseCount = getIntent().getStringExtra("riseCount");
        memberId = getIntent().getStringExtra("memberId");
        matchId = getIntent().getStringExtra("matchId");
        subject_id = getIntent().getStringExtra("subject_id");
        isForAdd = getIntent().getBooleanExtra("isForAdd",false);

        mBaseInfoList.add("溢价方式");
        mBaseInfoList.add("浮动数额");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);

        mCenterTitle.setText("设置课程溢价");
        setRightManagerTv("完成");

        showBackButton();

        // Both callbacks only stop the spinner; nothing is fetched, so pulling to refresh or load
        // more reloads nothing.
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                mRefreshableRecyclerView.setRefreshing(false);
            }
            @Override
            public void loadMore() {
                mRefreshableRecyclerView.setRefreshing(false);
            }
        });
        // The recycler view is built in code and placed inside the bound container rather than
        // declared in the layout.
        mContainer.addView(mRefreshableRecyclerView.getView());
    }

    @Override
    protected void loadData() {
        loadAdapter();
    }

    private void loadAdapter() {
        // The adapter is created once and reused on later calls, so the instance that supplies the
        // entered amount on submit stays the same.
        if (mSetTeacherRiseAdapter == null) {
            mSetTeacherRiseAdapter = new SetTeacherRiseAdapter(this, mBaseInfoList,riseCount,riseType);
            mRefreshableRecyclerView.setAdapter(mSetTeacherRiseAdapter);

            mSetTeacherRiseAdapter.setHeaderView(new BaseBlankHeaderView(this).getView());
        } else {
            mSetTeacherRiseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();

        // An empty amount blocks both requests. The amount sent comes from the adapter, not from
        // the riseCount extra, so the value edited on screen is what goes out.
        if(TextUtil.isEmpty(mSetTeacherRiseAdapter.getmRiseCount())){
            SuperToast.show("请输入浮动数额",this);
        }else if(isForAdd){
            showProgressHUD(this,"处理中...");
            ApiProvider.getInstance().requestAddTeacherForCourseWithRiseData(new Observer<BaseResponse>() {
                        @Override
                        public void onCompleted() {
                            // The HUD is dismissed 50 ms later through mHandler, not directly
                            // inside the callback.
                            mHandler.postDelayed(() -> SetTeacherRiseData.this.dismissProgressHUD(),50);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mHandler.postDelayed(() -> SetTeacherRiseData.this.dismissProgressHUD(),50);
                            SuperToast.show("请求失败，请稍后重试",SetTeacherRiseData.this);
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if(baseResponse.isSuccess()){
                                // Listeners on the default EventBus match on this exact string.
                                // The screen closes only after success, so a failed response
                                // leaves it open for another try.
                                EventBus.getDefault().post(new PublicStringEvent("ADD_NEW_TEACHER_WITH_RISECNT_SUCCESS"));
                                SetTeacherRiseData.this.finish();
                            }else{
                                // The server's RET_DESC text is shown unchanged.
                                SuperToast.show(baseResponse.RET_DESC,SetTeacherRiseData.this);
                            }
                        }
                    }, subject_id, memberId,
                    mSetTeacherRiseAdapter.getmRiseCount());
        }else{
            showProgressHUD(this,"处理中...");
            // Edit path: same flow as the add request, but keyed by matchId instead of memberId
            // and announcing EDIT_TEACHER_RISE_DATA on success.
            ApiProvider.getInstance().requestSetRiseData(new Observer<BaseResponse>() {
                        @Override
                        public void onCompleted() {
                            mHandler.postDelayed(() -> SetTeacherRiseData.this.dismissProgressHUD(),50);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mHandler.postDelayed(() -> SetTeacherRiseData.this.dismissProgressHUD(),50);
                            SuperToast.show("请求失败，请稍后重试",SetTeacherRiseData.this);
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if(baseResponse.isSuccess()){
                                EventBus.getDefault().post(new PublicStringEvent("EDIT_TEACHER_RISE_DATA"));
                                SetTeacherRiseData.this.finish();
                            }else{
                                SuperToast.show(baseResponse.RET_DESC,SetTeacherRiseData.this);
                            }
                        }
                    }, subject_id, matchId,
                    mSetTeacherRiseAdapter.getmRiseCount());
        }
    }
}
