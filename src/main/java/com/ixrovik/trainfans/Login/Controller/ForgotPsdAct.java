/*
 * Sends a verification code to a mobile number and, once the server accepts it, shows
 * ChangePsdFragment below the form. The send button is blocked while a request is in flight and
 * released on any reply or error, and its text shows which state it is in. The session key of a
 * successful send is saved before the fragment is shown, and the fragment is added only once
 * however many codes are sent.
 */
package com.ixrovik.trainfans.Login.Controller;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import rx.Observer;

/**
 * 忘记密码 / 修改密码：先填手机号发送验证码(req_type "1")，验证码发出后下面显示 ChangePsdFragment，
 * 在那里填验证码和新密码。"type" 为 "1"(设置页打开)时改登录用户自己的密码，手机号用登录时存下的号码。
 */
public class ForgotPsdAct extends BaseActivity {
    EditText mMobileInputView;
    TextView mSendCodeTv;
    ChangePsdFragment mChangePsdFragment;
    /**
     * The "type" extra; only the value "1" changes the screen.
     */
    String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forgotpsd_layout);
        ButterKnife.bind(this);
        mMobileInputView = (EditText) findViewById(R.id.et_mobile);
        mSendCodeTv = (TextView) findViewById(R.id.tv_send_code);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mType = getIntent().getStringExtra("type");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        setRightManagerTv("");
        showBackButton();
        if ("1".equals(mType)) {
            mCenterTitle.setText("修改密码");
            mMobileInputView.setText(UserInfoMangager.getUserMobile(this));
            // Locked to the stored number, so the code can only go to the logged-in account's
            // phone.
            mMobileInputView.setEnabled(false);
        } else {
            mCenterTitle.setText("忘记密码");
        }
        mSendCodeTv.setOnClickListener(v -> requestSendMsg());
    }

    @Override
    protected void loadData() {
    }

    /**
     * The session key of the reply is kept, as ChangeMobileAct keeps it: the server knows by it
     * which mobile the code was sent to when ChangePsdFragment sends only the code and password.
     */
    private void requestSendMsg() {
        String mobile = mMobileInputView.getText().toString().trim();
        // Only the length is checked, after trimming: 11 characters pass, anything else, an empty
        // field included, stops here with a toast.
        if (mobile.length() != 11) {
            SuperToast.show("请输入正确的手机号", this);
            return;
        }
        // Blocks repeat taps until the reply; both onError and onNext make it clickable again.
        mSendCodeTv.setClickable(false);
        mSendCodeTv.setText("发送中");
        ApiProvider.getInstance().sendSMS("1", mobile, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mSendCodeTv.setClickable(true);
                mSendCodeTv.setText("发送");
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // Released in both branches so the user can ask for another code.
                mSendCodeTv.setClickable(true);
                if (baseResponse.isSuccess()) {
                    UserInfoMangager.saveAppSessionKey(ForgotPsdAct.this, baseResponse.APP_SESSION_KEY);
                    mSendCodeTv.setText("重新发送");
                    SuperToast.show("验证码已发送", ForgotPsdAct.this);
                    showChangePsd(mobile);
                } else {
                    mSendCodeTv.setText("发送");
                    SuperToast.show(baseResponse.RET_DESC, ForgotPsdAct.this);
                }
            }
        });
    }

    /**
     * The code and new password go below the mobile once the first code is out; a code sent
     * again keeps the same fragment.
     */
    private void showChangePsd(String mobile) {
        // commit() runs later, so it is this field check, not the fragment manager, that keeps a
        // second successful send from adding another fragment.
        if (mChangePsdFragment == null) {
            mChangePsdFragment = new ChangePsdFragment(mobile);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_change_psd, mChangePsdFragment).commit();
        }
    }
}
