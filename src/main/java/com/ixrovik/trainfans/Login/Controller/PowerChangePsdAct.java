/*
 * Screen that lets the user set a new password by typing it twice. Tapping rlv_change_psd runs a
 * chain of input checks. Only when every check passes does it show a progress overlay and send
 * both values through ApiProvider. On success the password is saved locally, a
 * POWER_CHANGE_PSD_SUCCESS event goes to the default EventBus and the screen closes.
 */
package com.ixrovik.trainfans.Login.Controller;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * 设置密码界面
 */
public class PowerChangePsdAct extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.rlv_change_psd)
    RelativeLayout mChangePSDLayout;

    @Bind(R.id.et_newpsd)
    EditText mNewPsd;

    @Bind(R.id.et_username)
    EditText mReNewPsd;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate, so the bound fields are already set if
        // the base class uses views during its own onCreate.
        setContentView(R.layout.activity_powerchangepsd_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        setSwipeBackEnable(false);
        mRightManagerTv.setOnClickListener(this);
        mChangePSDLayout.setOnClickListener(this);
        mCenterTitle.setText("修改密码");
        showBackButton();
        // Both inputs mask their characters as password dots.
        mNewPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mReNewPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mReNewPsd.setHint("新密码");
        mNewPsd.setHint("再次输入新密码");
    }


    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlv_change_psd://点击设置
                forwardPowerChange();
                break;
        }
    }

    /**
     * 点击设置
     */
    private void forwardPowerChange() {
        // Checks run in order and stop at the first failure: empty new password, length out of
        // range, empty second entry, then mismatch. Each failure shows its own toast and sends
        // nothing.
        if (TextUtil.isEmpty(mNewPsd.getText().toString().trim())) {
            SuperToast.show("请输入新密码",this);
        } else {
            // Length is counted on the trimmed text, so 6 and 16 pass while 5 or 17 fail. For
            // example, "  abc  " trims to 3 characters and is rejected here.
            if(mNewPsd.getText().toString().trim().length()<6||mNewPsd.getText().toString().trim().length()>16){
                SuperToast.show("新密码长度应在6-16范围内",this);
            }
            else {
                if (TextUtil.isEmpty(mReNewPsd.getText().toString().trim())) {
                    SuperToast.show("请再次输入新密码",this);
                } else {
                    if(!mReNewPsd.getText().toString().trim().equals(mNewPsd.getText().toString().trim())){
                        SuperToast.show("两次输入的密码不一样",this);
                    }
                    else{
                        //请求
                        showProgressHUD(this, "修改中..");
                        // Both trimmed values are sent. They are equal at this point because of
                        // the check above.
                        ApiProvider.getInstance().powerchangePSD(mNewPsd.getText().toString().trim(),mReNewPsd.getText().toString().trim(),new Observer<BaseResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On error only the overlay is closed. No message is shown and the
                                // screen stays open.
                                dismissProgressHUD();
                            }

                            @Override
                            public void onNext(BaseResponse loginResponse) {
                                dismissProgressHUD();
                                if (loginResponse.isSuccess()) {
                                    SuperToast.show("设置成功",PowerChangePsdAct.this);
                                    // mNewPsd is read again when the response arrives, and its
                                    // trimmed text is what gets stored.
                                    UserInfoMangager.saveUserPsd(PowerChangePsdAct.this,mNewPsd.getText().toString().trim());
                                    // 发送消息通知
                                    EventBus.getDefault().post(new PublicStringEvent("POWER_CHANGE_PSD_SUCCESS"));
                                    // Finishing happens only after the event is posted, so
                                    // listeners learn of the change as the screen closes.
                                    finish();
                                } else {
                                    // On a failed response the server's RET_DESC text is shown and
                                    // the screen stays open for another try.
                                    SuperToast.show(loginResponse.RET_DESC,PowerChangePsdAct.this);
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
