/*
 * Handles the first registration step: the user enters an 11-digit mobile number, requests a
 * verification code, then submits the number and code. The status field drives the send button,
 * and every change to it goes through refreshSendStatus, which sets the button's text, colour and
 * clickability. Requesting a code first checks the number with the server and asks for the code
 * only if that check succeeds. The reply's session key is then saved, and a one-second Timer,
 * relayed through a Handler, counts mSecond down until a resend is allowed. Submitting calls the
 * registration endpoint and opens RegistAct on success.
 */
package com.ixrovik.trainfans.Login.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.AcitivityStack;
import com.infrastructure.utils.IntentUtil;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.Base.SimpleOutLinkAct;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;

/**
 * 注册第一步
 */
public class CheckMobileAct extends BaseActivity{
    @Bind(R.id.et_username) EditText mMobileInputView;
    @Bind(R.id.et_password) EditText mKeyInputView;
    @Bind(R.id.tv_right_manager) TextView mRightManagerTv;
    /**
     * Seconds left before another code can be requested. It counts down from 60 and is set back to
     * 60 when status becomes 3.
     */
    int mSecond = 60;
    Timer mTimer;
    /**
     * Send-button state read by refreshSendStatus: -1 no valid number, 0 ready to send, 1 request
     * in flight, 2 counting down, 3 ready to resend.
     */
    int status = -1;
    /**
     * Receives the Timer's ticks, so the countdown updates run on this Handler's thread rather
     * than on the Timer's own thread.
     */
    Handler mTimerHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the bound fields are already
        // filled while the base class's onCreate runs.
        setContentView(R.layout.activity_checkmobile_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        AcitivityStack.getActivityStack().pushActivity(this);
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        showBackButton();
        mCenterTitle.setText("填写手机号");
        setRightManagerTv("下一步");
        // The agreement link opens SimpleOutLinkAct, passing a title and a page address as extras.
        findViewById(R.id.tv_protocal).setOnClickListener(v->{
            Intent aIntent = new Intent(this,SimpleOutLinkAct.class);
            aIntent.putExtra("titleStr","培训范使用协议");
            aIntent.putExtra("outLintStr","http://m.app.example/index.html#/xy");
            startActivity(aIntent);
        });
        mRightManagerTv.setOnClickListener(v -> requestSendMsg());
        // Paints the starting -1 state: a grey, unclickable "发送" button.
        refreshSendStatus();
        mMobileInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While a request is in flight or the countdown runs, typing leaves the button
                // alone. Otherwise exactly 11 characters enables sending and any other length
                // disables it. From state 3, an edit drops the button back to -1 or 0.
                if (status == 1 || status == 2) return;
                if (TextUtil.isEmpty(s.toString()) || s.toString().length() != 11) {
                    //手机号格式不对
                    status = -1;
                } else {
                    status = 0;
                }
                refreshSendStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mKeyInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void loadData() {

    }
    private void requestSendMsg(){
        // Status 1 makes the button unclickable for as long as the request runs.
        status = 1;
        refreshSendStatus();
        ApiProvider.getInstance().checkMobile(mMobileInputView.getText().toString(),
                new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        SuperToast.show("网络异常，请重试", CheckMobileAct.this);
                        status = 0;
                        refreshSendStatus();
                    }
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The two calls run in sequence: a successful checkMobile reply leads to
                        // sendRegistMsg. A refused reply at either step sets -1, while a network
                        // error sets 0, so the user can retry with the same number.
                        if (baseResponse.isSuccess()) {
                            //手机号没注册--发验证码
                            ApiProvider.getInstance().sendRegistMsg(mMobileInputView.getText().toString(),new Observer<BaseResponse>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    SuperToast.show("网络异常，请重试", CheckMobileAct.this);
                                    status = 0;
                                    refreshSendStatus();
                                }

                                @Override
                                public void onNext(BaseResponse baseResponse) {
                                    if(baseResponse.isSuccess()){
                                        // The session key from the code request is stored before
                                        // the countdown starts.
                                        UserInfoMangager.saveAppSessionKey(CheckMobileAct.this,baseResponse.APP_SESSION_KEY);
                                        status = 2;
                                        refreshSendStatus();
                                        startCountDown();
                                    }else{
                                        SuperToast.show(baseResponse.RET_DESC, CheckMobileAct.this);
                                        status = -1;
                                        refreshSendStatus();
                                    }
                                }
                            });
                        } else {
                            //手机号已注册
                            SuperToast.show(baseResponse.RET_DESC, CheckMobileAct.this);
                            status = -1;
                            refreshSendStatus();
                        }
                    }
                });
    }
    private void startCountDown(){
        // The Timer fires on its own thread every 1000 ms, after a first delay of 1000 ms. Each
        // tick only posts message 1 to mTimerHandler.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                mTimerHandler.sendMessage(message);
            }
        },1000,1000);
        // The Handler is assigned after scheduling; the first tick comes a second later, by which
        // time mTimerHandler is set. Because it is created without a Looper argument, it uses the
        // looper of the calling thread.
        mTimerHandler =  new  Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case  1:
                        // Case 1 has no break after updateTimeCount, so it falls through into
                        // default.
                        if(mSecond<=0){
                            mTimer.cancel();
                            status = 3;
                            refreshSendStatus();
                            break;
                        }
                        updateTimeCount();
                    default :
                        super .handleMessage(msg);
                        break ;
                }
            }
        };
    }
    private void updateTimeCount(){
        // Each tick takes off one second: starting from 60, the first tick shows "59s" and the
        // sixtieth tick reaches 0, which sets status 3.
        mSecond--;
        if(mSecond<=0){
            status = 3;
            refreshSendStatus();
        }else{
            status = 2;
            refreshSendStatus();
        }
    }
    private void refreshSendStatus(){
        switch (status){
            case -1://手机号--未输入
                mRightManagerTv.setClickable(false);
                mRightManagerTv.setText("发送");
                mRightManagerTv.setTextColor(getResources().getColor(R.color.base_gray_al));
                break;
            case 0://手机号----已输入
                mRightManagerTv.setClickable(true);
                mRightManagerTv.setText("发送");
                mRightManagerTv.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 1://手机号发送中
                mRightManagerTv.setClickable(false);
                mRightManagerTv.setText("发送中");
                mRightManagerTv.setTextColor(getResources().getColor(R.color.base_gray_al));
                break;
            case 2://手机号--发送成功--60秒
                mRightManagerTv.setClickable(false);
                mRightManagerTv.setText(mSecond+"s");
                mRightManagerTv.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 3://手机号发送成功--60秒之后--重新发送
                // Status 3 resets mSecond and cancels the timer, so it needs mTimer to be set.
                // Only the countdown paths, which run after startCountDown, reach this case.
                mSecond = 60;
                mTimer.cancel();
                mRightManagerTv.setClickable(true);
                mRightManagerTv.setText("重新发送");
                mRightManagerTv.setTextColor(getResources().getColor(R.color.main_color));
                break;
        }
    }
    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
        // Submits the number and code for the first registration step. Both must be non-empty, and
        // they are checked in that order.
        if(TextUtil.isEmpty(mMobileInputView.getText().toString())){
            SuperToast.show("请输入手机号",this);
        }else if(TextUtil.isEmpty(mKeyInputView.getText().toString())){
            SuperToast.show("请输入验证码",this);
        }else{
            showProgressHUD(this,"验证中");
            ApiProvider.getInstance().doRegistOne(mMobileInputView.getText().toString(), mKeyInputView.getText().toString(),new Observer<BaseResponse>() {
                @Override
                public void onCompleted() {
                    // The progress HUD is also dismissed in onNext and onError; onCompleted
                    // dismisses it again after 100 ms through the base class's mHandler.
                    mHandler.postDelayed(()-> { CheckMobileAct.this.dismissProgressHUD(); },100);
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressHUD();
                    SuperToast.show("网络异常，请重试", CheckMobileAct.this);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    dismissProgressHUD();
                    if (baseResponse.isSuccess()) {
                        // On success the returned session key is saved, the next registration
                        // screen opens, and any countdown still running is stopped.
                        UserInfoMangager.saveAppSessionKey(CheckMobileAct.this,baseResponse.APP_SESSION_KEY);
                        IntentUtil.forwordToActivity(CheckMobileAct.this,RegistAct.class);
                        if(mTimer != null){
                            mTimer.cancel();
                        }
                    }  else {
                        SuperToast.show(baseResponse.RET_DESC, CheckMobileAct.this);
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the countdown but leaves status at 2, so onResume restarts it on return.
        if(mTimer!=null){
            mTimer.cancel();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a running countdown is resumed. mSecond keeps its value, so the count continues
        // from where onPause stopped it, using a new Timer and a new Handler.
        if(status == 2){
            startCountDown();
        }
    }
}
