/*
 * Loads a renewal-warning template for one enrolment, then the warnings already sent, and lets the
 * user send the template. The calls run in a fixed chain: loadData fetches the template by
 * mApplyId. Only a successful template sets mSMSContent and starts loadSMSList, because the sent
 * list is fetched by the template's member_id. sendSMS reads the same stored template, so it does
 * nothing until that first call succeeds; after a successful send it reloads the sent list. Each
 * call gets its own anonymous Observer.
 */
package com.ixrovik.trainfans.ERP.RenewWarning.Controller;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.ui.supertoast.SuperToast;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.RenewWarning.Model.RewarnigSMSList;
import com.ixrovik.trainfans.ERP.RenewWarning.Model.RewarningSMS;
import com.ixrovik.trainfans.ERP.RenewWarning.Model.RewarningSMSContent;
import com.ixrovik.trainfans.ERP.RenewWarning.View.RewarningSMSAdapter;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

import rx.Observer;

/**
 * 续费预警发信息：按报名(extra "applyId")取续费提醒短信的模板，点发送把模板发给学员，
 * 下方列出已发给这个学员的预警短信。
 */
public class SendRewarningSMSAct extends BaseActivity {
    TextView mTitleTv;
    TextView mContentTv;
    TextView mReceiveDescTv;
    RecyclerView mRecyclerView;
    RewarningSMSAdapter mAdapter;
    /**
     * Shared with RewarningSMSAdapter and refilled in place.
     */
    ArrayList<RewarningSMS> mSMSList = new ArrayList<>();
    /**
     * The template of the warning; null until it has loaded, and sending waits for it.
     */
    RewarningSMSContent mSMSContent;
    String mApplyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_send_rewarning_sms);
        ButterKnife.bind(this);
        // Views are looked up before super.onCreate, so they are set by the time initViews and the
        // load callbacks use them.
        mTitleTv = (TextView) findViewById(R.id.tv_sms_title);
        mContentTv = (TextView) findViewById(R.id.tv_sms_content);
        mReceiveDescTv = (TextView) findViewById(R.id.tv_receive_desc);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_sms_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mApplyId = getIntent().getStringExtra("applyId");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("发信息");
        showBackButton();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RewarningSMSAdapter(this, mSMSList);
        mRecyclerView.setAdapter(mAdapter);
        // The send button can be tapped before the template arrives; sendSMS ignores those taps.
        findViewById(R.id.rlv_send).setOnClickListener(v -> sendSMS());
    }

    //取短信模板，再取已发的短信
    @Override
    protected void loadData() {
        // The progress dialog is closed in onError and onNext alike. The loadSMSList call that
        // follows runs without one.
        showProgressHUD(this, "加载中...");
        ApiProvider.getInstance().getRewarningSMSContent(mApplyId, new Observer<RewarningSMSContent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgressHUD();
                RetrofitSingleton.disposeFailureInfo(e, SendRewarningSMSAct.this);
            }

            @Override
            public void onNext(RewarningSMSContent content) {
                dismissProgressHUD();
                // A reply that arrives but reports failure shows RET_DESC and leaves mSMSContent
                // null, so sending stays off.
                if (content.isSuccess()) {
                    mSMSContent = content;
                    mTitleTv.setText(content.template_title);
                    mContentTv.setText(content.template_content);
                    mReceiveDescTv.setText(content.receive_desc);
                    loadSMSList();
                } else {
                    SuperToast.show(content.RET_DESC, SendRewarningSMSAct.this);
                }
            }
        });
    }

    private void loadSMSList() {
        // Needs mSMSContent to be set; both callers run only after it has been.
        ApiProvider.getInstance().getRewarningSMSList(mSMSContent.member_id, new Observer<RewarnigSMSList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RetrofitSingleton.disposeFailureInfo(e, SendRewarningSMSAct.this);
            }

            @Override
            public void onNext(RewarnigSMSList smsList) {
                // A list reply that reports failure is dropped, and the previous list stays.
                if (smsList.isSuccess()) {
                    // Cleared and refilled, so a reload after sending shows the sent list once and
                    // not twice.
                    mSMSList.clear();
                    mSMSList.addAll(smsList.dynamic_list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //发送点击：发出模板，成功后刷新已发送的短信
    private void sendSMS() {
        // Template not loaded yet, so there is nothing to send.
        if (mSMSContent == null) {
            return;
        }
        showProgressHUD(this, "发送中...");
        // Sends the template fields exactly as loaded; the shown texts are not read back from the
        // views.
        ApiProvider.getInstance().sendWarningMsg(mSMSContent.template_title, mSMSContent.template_content, mSMSContent.receive_desc,
                mSMSContent.member_id, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgressHUD();
                RetrofitSingleton.disposeFailureInfo(e, SendRewarningSMSAct.this);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                dismissProgressHUD();
                if (baseResponse.isSuccess()) {
                    SuperToast.show("发送成功", SendRewarningSMSAct.this);
                    // Reload the sent list so the new warning appears.
                    loadSMSList();
                } else {
                    SuperToast.show(baseResponse.RET_DESC, SendRewarningSMSAct.this);
                }
            }
        });
    }
}
