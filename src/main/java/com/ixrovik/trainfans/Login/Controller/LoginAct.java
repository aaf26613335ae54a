/*
 * Logs the user in with mobile and password and routes to the home tabs. A stored login skips the
 * form; otherwise a successful reply is saved, one campus is chosen, either without asking or from
 * a dialog, and then either home opens or PowerChangePsdAct starts first. The activity is not
 * finished during that password change and stays registered on EventBus, so the success event can
 * open home and close it. mLoginResponse carries the reply from the network callback to the later
 * choice steps.
 */
package com.ixrovik.trainfans.Login.Controller;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.IntentUtil;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseTeacherTabActivity;
import com.ixrovik.trainfans.Login.Model.Institution;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * 登录：启动页。已有登录时直接进首页；登录成功后存下登录信息，有多个机构时先选机构，
 * 初始密码登录的先到 PowerChangePsdAct 设置新密码，设置成功(POWER_CHANGE_PSD_SUCCESS)后进首页。
 */
public class LoginAct extends BaseActivity {
    EditText mMobileInputView;
    EditText mPsdInputView;
    /**
     * Kept because the campus dialog answers after onNext has returned.
     */
    LoginResponse mLoginResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_layout);
        ButterKnife.bind(this);
        mMobileInputView = (EditText) findViewById(R.id.et_username);
        mPsdInputView = (EditText) findViewById(R.id.et_password);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // Registered here and unregistered in onDestroy, so the subscription covers the whole life
        // of the activity, including the time PowerChangePsdAct is on top.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        setRightManagerTv("");
        mCenterTitle.setText("登录");
        findViewById(R.id.tv_login).setOnClickListener(v -> requestLogin());
        findViewById(R.id.tv_forgot_psd).setOnClickListener(v -> IntentUtil.forwordToActivity(this, ForgotPsdAct.class));
        findViewById(R.id.tv_regist).setOnClickListener(v -> IntentUtil.forwordToActivity(this, CheckMobileAct.class));
    }

    @Override
    protected void loadData() {
        // An existing login goes straight to the tabs; openHome finishes this activity, so back
        // does not return to the form.
        if (UserInfoMangager.isLogined(this)) {
            openHome();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void requestLogin() {
        String mobile = mMobileInputView.getText().toString().trim();
        String psd = mPsdInputView.getText().toString().trim();
        // Only emptiness is checked; anything else the server rejects comes back as RET_DESC.
        if (TextUtil.isEmpty(mobile)) {
            SuperToast.show("请输入手机号", this);
            return;
        }
        if (TextUtil.isEmpty(psd)) {
            SuperToast.show("请输入密码", this);
            return;
        }
        showProgressHUD(this, "登录中");
        ApiProvider.getInstance().requestLogin(new Observer<LoginResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network error only hides the progress indicator; no message is shown here.
                dismissProgressHUD();
            }

            @Override
            public void onNext(LoginResponse loginResponse) {
                dismissProgressHUD();
                if (loginResponse.isSuccess()) {
                    mLoginResponse = loginResponse;
                    // Everything the later screens read is stored before a campus is picked: base
                    // info, session key, password and the member id as the login record.
                    UserInfoMangager.saveUserBaseInfo(LoginAct.this, loginResponse);
                    UserInfoMangager.saveAppSessionKey(LoginAct.this, loginResponse.APP_SESSION_KEY);
                    UserInfoMangager.saveUserPsd(LoginAct.this, psd);
                    UserInfoMangager.saveUserLoginRecord(LoginAct.this, loginResponse.login_member_id);
                    chooseInstitution();
                } else {
                    SuperToast.show(loginResponse.RET_DESC, LoginAct.this);
                }
            }
        }, mobile, psd);
    }

    /**
     * 多个机构时弹出机构名让用户选，只有一个时直接用它
     */
    private void chooseInstitution() {
        // Exactly one campus is used without asking; any other count goes to the dialog, so an
        // empty list shows a dialog with no items.
        if (mLoginResponse.campusList.size() == 1) {
            onInstitutionChosen(mLoginResponse.campusList.get(0));
            return;
        }
        String[] names = new String[mLoginResponse.campusList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mLoginResponse.campusList.get(i).campus_short_name;
        }
        // The tapped index maps straight back into campusList because names was filled in the same
        // order.
        new AlertDialog.Builder(this).setTitle("选择机构")
                .setItems(names, (dialog, which) -> onInstitutionChosen(mLoginResponse.campusList.get(which)))
                .show();
    }

    private void onInstitutionChosen(Institution institution) {
        UserInfoMangager.saveinstitutionInfo(this, institution);
        if ("1".equals(mLoginResponse.is_init_password)) {
            // LoginAct stays open here, so it is still registered when POWER_CHANGE_PSD_SUCCESS
            // arrives.
            IntentUtil.forwordToActivity(this, PowerChangePsdAct.class);
        } else {
            openHome();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicStringEvent(PublicStringEvent event) {
        if ("POWER_CHANGE_PSD_SUCCESS".equals(event.eventTitle)) {
            openHome();
        }
    }

    private void openHome() {
        // Every path into home goes through here, and finish() drops the login screen from the
        // back stack.
        startActivity(new Intent(this, BaseTeacherTabActivity.class));
        finish();
    }
}
