/*
 * Loads one bill by the "applyId" extra, shows it in a pull-to-refresh list and builds a new
 * adapter on each successful reply. The repay bar appears only when the bill still owes money, and
 * it opens RepayBillAct. A "REPAY_MONEY_SUCCESS" event from EventBus then reloads the bill, so the
 * screen shows the new state on return.
 */
package com.ixrovik.trainfans.ERP.Bill.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.ui.supertoast.SuperToast;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecord;
import com.ixrovik.trainfans.ERP.Bill.View.BillDetailAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * 账单详情("applyId")：学员、班级、缴费记录；有欠费时底部可补缴(RepayBillAct)。
 */
public class BillDetailAct extends BaseActivity implements Observer<BillRecord> {
    RelativeLayout mContainer;
    RelativeLayout mRepayLayout;
    RefreshableRecyclerView mRefreshableRecyclerView;
    /**
     * The last successful reply; the repay bar reads its arrears amount.
     */
    BillRecord mBillRecord;
    String mApplyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_erp_message_home);
        // The content view is set and bound, and both containers are looked up, before
        // super.onCreate, so they exist before anything the base class runs uses them.
        ButterKnife.bind(this);
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);
        mRepayLayout = (RelativeLayout) findViewById(R.id.rlv_conplete_repay_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mApplyId = getIntent().getStringExtra("applyId");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("账单详情");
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
        mRepayLayout.setOnClickListener(v -> {
            Intent aIntent = new Intent(this, RepayBillAct.class);
            aIntent.putExtra("apply_Id", mApplyId);
            // Passes the arrears of the last loaded bill as text, with the id under the "apply_Id"
            // key.
            aIntent.putExtra("needPayCnt", String.valueOf(mBillRecord.arrears_amount));
            startActivity(aIntent);
        });
    }

    @Override
    protected void loadData() {
        ApiProvider.getInstance().requestBillDetail(mApplyId, this);
    }

    @Override
    public void onCompleted() {
        // The refresh spinner is stopped here on success and in onError on failure.
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        // Hands the error to the shared RetrofitSingleton handler.
        RetrofitSingleton.disposeFailureInfo(e, this);
    }

    @Override
    public void onNext(BillRecord billRecord) {
        if (billRecord.isSuccess()) {
            // 适配器只持有构造时的账单，重新读取后换新的
            mBillRecord = billRecord;
            mRefreshableRecyclerView.setAdapter(new BillDetailAdapter(this, billRecord));
            // Arrears of zero or below hide the bar.
            mRepayLayout.setVisibility(billRecord.arrears_amount > 0 ? View.VISIBLE : View.GONE);
        } else {
            SuperToast.show(billRecord.RET_DESC, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicStringEvent(PublicStringEvent event) {
        // Events with any other title are ignored.
        if (event.eventTitle.equals("REPAY_MONEY_SUCCESS")) {
            loadData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts until onDestroy, so events also arrive while another screen is on top.
        if (!EventBus.getDefault().isRegistered(this)) {
            // onStart runs again each time the screen comes back to the front, and EventBus
            // rejects a second registration of the same subscriber, hence the check.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Matches the one registration kept from onStart and ends event delivery for this screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
