/*
 * Shows a renewal bill for the application id passed in the intent, lets the user edit the course
 * count, fees and start date, and submits the renewal. initViews builds the refreshable list and
 * click handlers, and loadData fetches a BillRecord. On the first successful load, setApapter
 * creates the adapter and its callbacks, and setDatePicker is then rebuilt from the record's begin
 * time. The price callback decides through canshow whether the money-detail popup may open. A
 * successful payment posts a REPAY_MONEY_SUCCESS event and closes the screen.
 */
package com.ixrovik.trainfans.ERP.Bill.Controller;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.TextUtil;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecord;
import com.ixrovik.trainfans.ERP.Bill.View.RenewBillAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.ixrovik.trainfans.Widgt.ValuePicker.PXFDatePickerYM;
import com.ixrovik.trainfans.Widgt.popupwindow.MoneyInfoPW;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class RenewBillAct extends BaseActivity {
    @Bind(R.id.container_layout)
    RelativeLayout mContainer;
    @Bind(R.id.moneyinfo_layout)
    RelativeLayout mMoneyInfoLayout;
    @Bind(R.id.iv_question)
    ImageView mMoneyQuestionImg;
    @Bind(R.id.tv_basetitle_cetener)
    TextView mCenterTitle;
    @Bind(R.id.rlv_makesure_pay)
    RelativeLayout mMakeSurePay;
    @Bind(R.id.tv_needpay_cnt)
    TextView mPayCnt;
    RenewBillAdapter mAdapter;
    RefreshableRecyclerView mRefreshableRecyclerView;
    BillRecord mBillRecord;
    MoneyInfoPW mMoneyInfoPW;
    String mApplyId;
    PXFDatePickerYM mPXFDatePicker;
    /**
     * Set by the bottom-price callback; showMoneyDetailInfo opens the popup only while it is true.
     */
    boolean canshow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and bound before super.onCreate, so the bound fields are already
        // set when the base class's onCreate runs.
        setContentView(R.layout.activity_renew_bill_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // Null if the extra is missing; the value is passed unchanged to both the load and the
        // renewal requests.
        mApplyId = getIntent().getStringExtra("applyId");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("确认续费");
        showBackButton();
        // Pull-to-refresh and load-more both end in loadData, which always requests the same
        // applyId.
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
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
        mMoneyInfoLayout.setOnClickListener(v->showMoneyDetailInfo());
        mMoneyInfoPW = new MoneyInfoPW(this);
        mMakeSurePay.setOnClickListener(v->onClickPay());
    }

    @Override
    protected void loadData() {
        ApiProvider.getInstance().requestRenewBill(mApplyId, new Observer<BillRecord>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mRefreshableRecyclerView.setRefreshing(false);
                SuperToast.show("加载失败", RenewBillAct.this);
            }

            @Override
            public void onNext(BillRecord billRecord) {
                if (billRecord.isSuccess()) {
                    mBillRecord = billRecord;
                    // The adapter must exist before setDatePicker, because the picker's callback
                    // writes into mAdapter.mBillRecord.
                    setApapter();
                    setDatePicker();
                    mRefreshableRecyclerView.setRefreshing(false);
                } else {
                    // The list is not updated here, and the refresh indicator is left as it is.
                    SuperToast.show(billRecord.RET_DESC, RenewBillAct.this);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onStart. ButterKnife.unbind afterwards nulls the bound
        // view fields through the view binder.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void setDatePicker() {
        /**
         * 时间选择
         */
        mPXFDatePicker = new PXFDatePickerYM(this, time -> {
            mAdapter.mBillRecord.begin_time = TimeUtil.getYMDHMToYMD(time);
            mAdapter.notifyDataSetChanged();
        }, TimeUtil.getYMDHMWithString(mBillRecord.begin_time), "2100-12-12 00:00");

        mPXFDatePicker.showSpecificTime(2);//时间选择规则
        mPXFDatePicker.setIsLoop(false);
    }

    private void setApapter() {
        // On later loads the existing adapter is only asked to redraw, so its listeners are
        // installed once.
        if (null == mAdapter) {
            mAdapter = new RenewBillAdapter(this, mBillRecord);
            mRefreshableRecyclerView.getRecyclerview().setAdapter(mAdapter);
            mAdapter.setOnItemClickListener((parent, view, position, id) -> {
                switch (position) {
                    // Only the row at position 6 reacts to clicks, opening the date picker at the
                    // current begin_time.
                    case 6:
                        mPXFDatePicker.show(TimeUtil.getYMDHMWithString(mBillRecord.begin_time));
                        break;
                }
            });
            mAdapter.setRefreshBottomPriceCallback(price -> {
                // The hint icon appears only when both flags are "1", the remaining count is
                // negative and the purchase covers it. For example, remaining -3 with 5 bought
                // gives 2, which is above 0, so the icon shows; with 2 bought it gives -1, so the
                // icon is hidden.
                if ("1".equals(mAdapter.mBillRecord.is_price_relate) &&
                        "1".equals(mAdapter.mBillRecord.operate_flag) &&
                        mAdapter.mBillRecord.getRemainCnt() < 0 &&
                        mAdapter.getBuyCnt() + mAdapter.mBillRecord.getRemainCnt() > 0
                    ) {
                    canshow = true;
                    mMoneyQuestionImg.setVisibility(View.VISIBLE);
                } else {
                    canshow = false;
                    mMoneyQuestionImg.setVisibility(View.GONE);
                }
                // The label is drawn in grey and the amount in red with a yuan sign.
                mPayCnt.setText(Html.fromHtml("<font color='#7b7b81'>合计：</font><font color='#fa5c5c'>¥" + price + "</font>"));
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showMoneyDetailInfo() {
        if (canshow) {
            mMoneyInfoPW.setContent(mAdapter.buyCnt, mAdapter.mBillRecord);
            mMoneyInfoPW.show(mMoneyInfoLayout);
        }
    }

    private void onClickPay() {
        // Pressing pay before the first successful load does nothing.
        if (null == mAdapter) {
            return;
        }
        // The three fields are checked in order, and only the first empty one produces a toast.
        if (TextUtil.isEmpty(mAdapter.buyCnt)) {
            SuperToast.show("请输入购买课节数", this);
        } else if (TextUtil.isEmpty(mAdapter.mClassPrice)) {
            SuperToast.show("请输入应收学费", this);
        } else if (TextUtil.isEmpty(mAdapter.mOtherPrice)) {
            SuperToast.show("请输入其他费用", this);
        } else {
            showProgressHUD(this, " 处理中");
            ApiProvider.getInstance().doReNewMoney(mApplyId
                    , mAdapter.buyCnt
                    , mAdapter.mBillRecord.begin_time
                    , mAdapter.mBillRecord.price_relate_flag
                    , mAdapter.mClassPrice
                    , mAdapter.mOtherPrice
                    , new Observer<BaseResponse>() {
                        @Override
                        public void onCompleted() {
                            // The progress HUD is closed in onCompleted, and in onError for a
                            // failed request.
                            mHandler.postDelayed(RenewBillAct.this::dismissProgressHUD, 100);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mHandler.postDelayed(RenewBillAct.this::dismissProgressHUD, 100);
                            SuperToast.show("续费失败", RenewBillAct.this);
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse.isSuccess()) {
                                SuperToast.show("续费成功", RenewBillAct.this);
                                // The short delay lets the success toast appear before the event
                                // is sent and the activity finishes.
                                mHandler.postDelayed(() -> {
                                    EventBus.getDefault().post(new PublicStringEvent("REPAY_MONEY_SUCCESS"));
                                    RenewBillAct.this.finish();
                                }, 80);
                            } else {
                                SuperToast.show(baseResponse.RET_DESC, RenewBillAct.this);
                            }
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicStringEvent(PublicStringEvent event) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts until onDestroy, so events also arrive while another screen is on top.
        // The subscriber method must exist for EventBus to accept the registration, even though it
        // is empty.
        if (!EventBus.getDefault().isRegistered(this)) {
            // onStart runs each time the activity returns to the foreground. The isRegistered
            // check stops repeat registrations, which EventBus rejects with an exception.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
