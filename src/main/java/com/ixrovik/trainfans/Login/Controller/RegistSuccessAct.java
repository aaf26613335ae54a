/*
 * Shows the registration result screen. On setup it adds itself to the shared activity stack and
 * hides the left title icon. Tapping the acknowledge icon calls popAllActivity on the same stack
 * that RegistAct also pushes itself onto, and loadData has nothing to load.
 */
package com.ixrovik.trainfans.Login.Controller;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.utils.AcitivityStack;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.R;

public class RegistSuccessAct extends BaseActivity {


    @Bind(R.id.iv_basetitle_leftimg)
    ImageView leftIcon;
    @Bind(R.id.icon_iknow)
    ImageView iKnowIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_regist_success_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        AcitivityStack.getActivityStack().pushActivity(this);

    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        showBackButton();

        leftIcon.setVisibility(View.GONE);

        iKnowIcon.setOnClickListener(v -> {
            AcitivityStack.getActivityStack().popAllActivity();
        });

    }

    @Override
    protected void loadData() {

    }

}
