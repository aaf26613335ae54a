/*
 * Fragment for resetting a password: the user enters a verification code and a new password, then
 * taps the layout to submit. initView checks the input locally, and only input that passes reaches
 * requestReSetPsd. That method sends the code and password through ApiProvider and, on a
 * successful reply, closes the host activity.
 */
package com.ixrovik.trainfans.Login.Controller;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.R;

import rx.Observer;

@SuppressLint("ValidFragment")
public class ChangePsdFragment extends BaseFragment {
    @Bind(R.id.rlv_change_psd) RelativeLayout mChangePSDLayout;
    @Bind(R.id.et_newpsd) EditText mNewPsd;
    @Bind(R.id.et_username) EditText mSMSCode;
    String mMobile;
    public ChangePsdFragment() {
    }

    public ChangePsdFragment(String mobile){
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation; it is bound again each time, since
        // onDestroyView unbinds, and isCreateView is set every time.
        if(mView == null){
            mView = inflater.inflate(R.layout.fragment_forgotpsd_resetpsd_layout,container,false);
        }
        ButterKnife.bind(this,mView);
        isCreateView = true;
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields when the view goes; mView itself is kept and bound again by the
        // next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    protected void initView() {
        // Checks run in this order on trimmed text, so only the first problem is shown: empty
        // password, then empty code, then a password under six characters. For example, a
        // filled-in code with the password " abcde " trims to five characters and gets the length
        // toast.
        mChangePSDLayout.setOnClickListener(v->{
            if(mNewPsd.getText().toString().trim().length() == 0){
                SuperToast.show("请输入密码",getActivity());
            }else if(mSMSCode.getText().toString().trim().length() == 0){
                SuperToast.show("请输入验证码",getActivity());
            }else if(mNewPsd.getText().toString().trim().length() < 6){
                SuperToast.show("密码长度不能小于6",getActivity());
            }else{
                requestReSetPsd();
            }
        });
    }
    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initData() {
    }
    private void requestReSetPsd(){
        // Both values are trimmed here as well, so the server gets exactly what the checks
        // measured.
        ApiProvider.getInstance().changePSD(mSMSCode.getText().toString().trim(),mNewPsd.getText().toString().trim(),new Observer<BaseResponse>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // On failure the server's RET_DESC text is shown and the screen stays open for
                // another try.
                if(baseResponse.isSuccess()){
                    SuperToast.show("修改成功",getActivity());
                    getActivity().finish();
                }else{
                    SuperToast.show(baseResponse.RET_DESC,getActivity());
                }
            }
        });
    }
}
