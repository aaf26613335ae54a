/*
 * An activity where the user enters a new 11-digit mobile number, requests an SMS code and submits
 * both, changing either the user's mobile or the campus mobile. The integer status drives the send
 * button through refreshSendStatus: -1 disabled, 0 sendable, 1 sending, 2 counting down, 3 resend
 * allowed. Text edits, the SMS response and timer ticks each move it between these states. After a
 * successful send, a Timer fires once a second and a Handler turns each tick into a decrement of
 * mSecond. The submit button picks the API from the changeType intent extra; on success it stores
 * the number, posts an EventBus event and finishes.
 */
package com.ixrovik.trainfans.UserCenter.UserInfo.Controller;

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
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;

/**
 * 修改手机号码
 */
public class ChangeMobileAct extends BaseActivity {


    @Bind(R.id.et_username)
    EditText mMobileInputView;

    @Bind(R.id.et_password)
    EditText mKeyInputView;

    @Bind(R.id.tv_right_manager)
    TextView mRightManagerTv;

    /**
     * Seconds left in the countdown, shown as the button label in state 2 and reset to 60 when
     * state 3 is reached.
     */
    int mSecond = 60;
    Timer mTimer;
    /**
     * Assigned in startCountDown; a message with what == 1 stands for one elapsed second.
     */
    Handler mTimerHandler;
    int status = -1;    //发送验证码按钮的状态
    /**
     * Overwritten in loadData by the "changeType" extra. Only "1" selects the user change; any
     * other value, null included, selects the campus change.
     */
    String changeType = "0";    //修改手机号的类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, so the bound fields are already set if the base
        // class reaches them during creation.
        setContentView(R.layout.activity_change_mobile);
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
        mCenterTitle.setText("修改手机号");

        mRightManagerTv.setOnClickListener(v -> {
            requestSendMsg();
        });
        // status is still -1 here, so the button starts grey and unclickable.
        refreshSendStatus();

        this.findViewById(R.id.rlv_change_bt).setOnClickListener(v -> {
            onClickChange();
        });
        mMobileInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // While a send is pending or counting down (1 or 2), edits leave the button alone.
                // Otherwise exactly 11 characters enable it: a 10-character entry stays at -1, and
                // an 11-character one moves to 0. An edit in state 3 also drops back to 0 or -1.
                if (status != 1 && status != 2) {
                    if (!TextUtil.isEmpty(s.toString()) && s.toString().length() == 11) {
                        status = 0;
                    } else {
                        status = -1;
                    }
                    refreshSendStatus();
                }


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
        changeType = getIntent().getStringExtra("changeType");
    }


    private void requestSendMsg() {
        // Disabling the button before the request stops a second tap from starting another send
        // while this one is pending.
        status = 1;
        refreshSendStatus();
        ApiProvider.getInstance().sendSMS("2",
                mMobileInputView.getText().toString().trim(), new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request makes the button sendable again so the user can retry.
                status = 0;
                refreshSendStatus();
            }

            @Override
            public void onNext(BaseResponse baseResponse) {

                if (baseResponse.isSuccess()) {
                    // The session key from the SMS response is saved before the countdown starts.
                    UserInfoMangager.saveAppSessionKey(ChangeMobileAct.this, baseResponse.APP_SESSION_KEY);
                    status = 2;
                    refreshSendStatus();
                    startCountDown();

                } else {
                    // On failure the button returns to the sendable state.
                    status = 0;
                    refreshSendStatus();
                    SuperToast.show(baseResponse.RET_DESC, ChangeMobileAct.this);
                }

            }
        });
    }

    private void startCountDown() {

        // The first tick comes after one second and then repeats every second. Ticks run on the
        // Timer's own thread, so each is handed to mTimerHandler as a message instead of touching
        // views directly.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                mTimerHandler.sendMessage(message);
            }
        }, 1000, 1000);
        mTimerHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch(msg.what){
                    case 1:
                        // Trace: mSecond starts at 60, and each tick calls updateTimeCount, so the
                        // label reads 59s, 58s and so on. The tick that brings it to 0 reaches
                        // state 3, which resets mSecond to 60 and cancels the timer.
                        if(mSecond <= 0){
                            mTimer.cancel();
                            status = 3;
                            refreshSendStatus();
                            break;
                        }
                        else{

                            updateTimeCount();
                        }
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }

    private void updateTimeCount() {
        // Each call takes one second off the count before the button is redrawn.
        mSecond--;

        // Reaching 0 switches to state 3. Any positive count keeps state 2 and redraws the label
        // with the new number.
        if (mSecond <= 0) {
            status = 3;
            refreshSendStatus();
        } else {
            status = 2;
            refreshSendStatus();
        }

    }


    private void refreshSendStatus() {


        // Each state sets clickability, label and colour together. A status outside -1..3 leaves
        // the button unchanged.
        switch (status) {
            case -1: {
                mRightManagerTv.setClickable(false);
                mRightManagerTv.setText("发送");
                mRightManagerTv.setTextColor(getResources().getColor(R.color.base_gray_al));
                break;
            }
            case 0: {
                mRightManagerTv.setClickable(true);
                mRightManagerTv.setText("发送");
                mRightManagerTv.setTextColor(getResources().getColor(R.color.main_color));
                break;
            }
            case 1: {
                mRightManagerTv.setClickable(false);
                mRightManagerTv.setText("发送中");
                mRightManagerTv.setTextColor(getResources().getColor(R.color.base_gray_al));
                break;
            }

            case 2: {
                mRightManagerTv.setClickable(false);
                mRightManagerTv.setText(mSecond + "s");
                mRightManagerTv.setTextColor(getResources().getColor(R.color.main_color));
                break;
            }
            case 3: {
                // Resetting here readies the count for the next send, and cancelling the timer
                // stops further ticks.
                mSecond = 60;
                mTimer.cancel();
                mRightManagerTv.setClickable(true);
                mRightManagerTv.setText("重新发送");
                mRightManagerTv.setTextColor(getResources().getColor(R.color.main_color));
                break;
            }
        }

    }

    private void onClickChange() {
        // Only emptiness is checked here; the 11-character length is enforced only through
        // enabling the send button.
        if (TextUtil.isEmpty(mMobileInputView.getText().toString())) {

            SuperToast.show("请输入手机号", ChangeMobileAct.this);
        } else if (TextUtil.isEmpty(mKeyInputView.getText().toString())) {
            SuperToast.show("请输入验证码", ChangeMobileAct.this);
        } else {
            showProgressHUD(this, "更新中");
            // Calling equals on the literal keeps a missing extra (null) from throwing, so a
            // missing extra falls to the campus change.
            if ("1".equals(changeType)) {
                changeUserMobile();
            } else {
                changeCampusMobile();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is cancelled whenever the activity pauses. A cancelled Timer cannot be
        // rescheduled, so startCountDown always builds a new one.
        if (mTimer != null){
            mTimer.cancel();
        }
    }

    private void changeUserMobile() {
        showProgressHUD(this, "修改中...");
        // The Observer is passed first, followed by the number and code as read from the inputs at
        // submit time.
        ApiProvider.getInstance().changeUserMobile(
                new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        // onNext has already dismissed the progress HUD; this dismissal is posted
                        // 100 ms after completion.
                        mHandler.postDelayed(() -> dismissProgressHUD(), 100);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressHUD();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {

                        dismissProgressHUD();

                        if (baseResponse.isSuccess()) {
                            // The entered number is saved locally and a CHANGE_USERINFO_SUCCESS
                            // event is posted to subscribers. After the countdown timer is
                            // stopped, finish is posted 50 ms later on mHandler.
                            UserInfoMangager.saveUserChangeMobile(ChangeMobileAct.this, mMobileInputView.getText().toString());
                            EventBus.getDefault().post(new PublicStringEvent("CHANGE_USERINFO_SUCCESS"));
                            SuperToast.show("修改成功", ChangeMobileAct.this);
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            mHandler.postDelayed(() -> finish(), 50);
                        } else {
                            // On a rejected change, the server's RET_DESC is shown and the
                            // activity stays open so the user can correct the input.
                            SuperToast.show(baseResponse.RET_DESC, ChangeMobileAct.this);
                        }

                    }
                }, mMobileInputView.getText().toString(),
                mKeyInputView.getText().toString());
    }

    /**
     * Follows changeUserMobile step for step but calls changeCampusMobile, saves through
     * saveInstitutionMobile and posts CHANGE_CAMPUSINFO_SUCCESS.
     */
    private void changeCampusMobile() {
        showProgressHUD(this, "修改中...");
        ApiProvider.getInstance().changeCampusMobile(
                new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        mHandler.postDelayed(() -> dismissProgressHUD(), 100);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressHUD();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {

                        dismissProgressHUD();

                        if (baseResponse.isSuccess()) {
                            UserInfoMangager.saveInstitutionMobile(ChangeMobileAct.this, mMobileInputView.getText().toString());
                            EventBus.getDefault().post(new PublicStringEvent("CHANGE_CAMPUSINFO_SUCCESS"));
                            SuperToast.show("修改成功", ChangeMobileAct.this);
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            mHandler.postDelayed(() -> finish(), 50);
                        } else {
                            // As in the user change, the description from a rejected response is
                            // shown and the screen stays open.
                            SuperToast.show(baseResponse.RET_DESC, ChangeMobileAct.this);
                        }

                    }
                }, mMobileInputView.getText().toString(),
                mKeyInputView.getText().toString());
    }
}
