// PLACEHOLDER: replaced by the real class at merge
package com.ixrovik.trainfans.Login.Controller;

import android.os.Bundle;

import com.ixrovik.trainfans.Base.BaseActivity;

public class LoginAct extends BaseActivity {

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }
}
