/*
 * Screen that settles an outstanding amount for one application. It reads the application id and
 * amount from the intent, fills a list from RepayBillAdapter inside a refreshable recycler view
 * added to the container, and lets a year-month picker set the pay time shown in the third row.
 * Tapping the save layout sends doRepayMoney with the application id and that pay time. On success
 * it shows a toast, posts a REPAY_MONEY_SUCCESS event and finishes; otherwise it shows the
 * server's description.
 */
package com.ixrovik.trainfans.ERP.Bill.Controller;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Bill.View.RepayBillAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.ixrovik.trainfans.Widgt.ValuePicker.PXFDatePickerYM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class RepayBillAct extends BaseActivity {
    String applyId;
    String arrearsAmount;

    @Bind(R.id.container_layout)
    RelativeLayout mContainer;
    @Bind(R.id.rlv_conplete_repay_layout)
    RelativeLayout mSaveBtLayout;

    @Bind(R.id.tv_basetitle_cetener)
    TextView mCenterTitle;

    RefreshableRecyclerView mRefreshableRecyclerView;
    RepayBillAdapter mAdapter;
    private PXFDatePickerYM mPXFDatePicker;

    String mPayTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and the ButterKnife binding come before super.onCreate, so the bound
        // fields are already set while the base class's onCreate runs.
        setContentView(R.layout.activity_erp_message_home);

        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // getStringExtra gives null for a missing extra, and these values go unchecked to the
        // adapter and the request.
        applyId = getIntent().getStringExtra("apply_Id");
        arrearsAmount = getIntent().getStringExtra("needPayCnt");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("补缴");

        showBackButton();

        mSaveBtLayout.setOnClickListener(v -> onRightManagerBtClick());

        // A pull to refresh only stops the spinner; nothing is reloaded.
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                mRefreshableRecyclerView.setRefreshing(false);
            }

            @Override
            public void loadMore() {

            }
        });

        mContainer.addView(mRefreshableRecyclerView.getView());

        // The chosen time is stored for the request and pushed into the adapter for display. Row
        // three's click is the only place that opens the picker, so the adapter already exists
        // when this runs.
        mPXFDatePicker = new PXFDatePickerYM(this, time -> {
            mPayTime = time;
            mAdapter.setPayDate(time);
        }, "2014-01-01 00:00", "2100-12-12 00:00");
        mPXFDatePicker.showSpecificTime(0);
        mPXFDatePicker.setIsLoop(false);
    }

    @Override
    protected void loadData() {
        setApapter();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void setApapter() {
        // The first call builds the adapter and presets mPayTime to now, so a request made without
        // opening the picker still carries a date. Later calls only redraw.
        if (mAdapter == null) {
            mPayTime = TimeUtil.getNowYMDHMTime();
            mAdapter = new RepayBillAdapter(this, arrearsAmount, TimeUtil.getNowYMDHMTime());
            mRefreshableRecyclerView.getRecyclerview().setAdapter(mAdapter);
            mAdapter.setOnItemClickListener((parent, view, position, id) -> {
                // the third row opens the pay date picker
                if (position == 2) mPXFDatePicker.show(TimeUtil.getNowYMDHMTime());
            });

            // The save layout appears only once the list exists.
            mSaveBtLayout.setVisibility(View.VISIBLE);

        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
        // The HUD stays up until onCompleted hides it 150 ms later, or onError hides it at once.
        showProgressHUD(this, "处理中...");
        ApiProvider.getInstance().doRepayMoney(new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                new Handler().postDelayed(() -> dismissProgressHUD(), 150);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressHUD();
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    SuperToast.show("补缴成功", RepayBillAct.this);
                    // After 50 ms the success event is posted, so listeners elsewhere can react,
                    // and then the screen closes.
                    mHandler.postDelayed(() -> {
                        EventBus.getDefault().post(new PublicStringEvent("REPAY_MONEY_SUCCESS"));
                        RepayBillAct.this.finish();
                    }, 50);
                } else {
                    SuperToast.show(baseResponse.RET_DESC, RepayBillAct.this);
                }
            }
        }, applyId, mPayTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicStringEvent(PublicStringEvent publicStringEvent) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts until onDestroy, so events also arrive while another screen is on top.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Nothing changes here, so the EventBus registration outlives onStop.
     */
    @Override
    public void onStop() {
        super.onStop();
    }
}
