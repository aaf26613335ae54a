/*
 * Settings screen with a vertical list of titles from the setting_titles array, where each row
 * opens another screen by position, plus a logout row. initVariables fills the title list and
 * loadData builds the adapter from it. If loadData ran first, the adapter would hold the empty
 * initial list. Logout asks for confirmation, clears stored login data, posts a LogoutEvent on the
 * default EventBus and closes the screen.
 */
package com.ixrovik.trainfans.UserCenter.Setting.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.utils.IntentUtil;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Login.Controller.ForgotPsdAct;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.LogoutEvent;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.UserCenter.UserInfo.View.SetttingAdapter;
import com.ixrovik.trainfans.Widgt.popupwindow.PXFAlterView;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class SettingAct extends BaseActivity {
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.rlv_logout_layout)
    RelativeLayout mLoginoutLayout;
    /**
     * The list starts empty and is replaced, not filled, by initVariables. An adapter built before
     * that replacement keeps the old empty list.
     */
    ArrayList<String> settings = new ArrayList<>();
    SetttingAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_setting_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化   View  事件 放在这里
     *
     * @param saveInstanceState save
     */
    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        mCenterTitle.setText("设置");
        setRightManagerTv("");
        showBackButton();
        // Only the layout manager is set here; the adapter is attached later in loadData.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLoginoutLayout.setOnClickListener(v -> doLogout());
    }

    private void doLogout() {
        // Nothing happens until the user confirms in the popup. Dismissing it leaves the login
        // data and the screen untouched.
        new PXFAlterView(this, "提示", "确认退出登录", v -> {
            // Login data is cleared before the event is posted, so any subscriber reacting to
            // LogoutEvent finds the stored login data already gone.
            UserInfoMangager.clearLoginData(SettingAct.this);
            EventBus.getDefault().post(new LogoutEvent());
            finish();
        }).show();
    }

    /**
     * 初始化   所有数据的初始化 放在这里
     */
    @Override
    protected void initVariables() {
        // A copy is made because Arrays.asList returns a fixed-size view of the array.
        settings = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.setting_titles)));
    }

    /**
     * activity的返回，页面刷新，等回调的时候
     */
    @Override
    protected void loadData() {
        mAdapter = new SetttingAdapter(SettingAct.this, settings);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            // Positions follow the order of setting_titles: 0 opens ForgotPsdAct with type "1", 1
            // opens the about screen and 2 opens feedback. Any further row does nothing.
            switch (position) {
                case 0:
                    Intent aIntent = new Intent(SettingAct.this, ForgotPsdAct.class);
                    aIntent.putExtra("type", "1");
                    startActivity(aIntent);
                    break;
                case 1:
                    IntentUtil.forwordToActivity(SettingAct.this, AboutUsAct.class);
                    break;
                case 2:
                    IntentUtil.forwordToActivity(SettingAct.this, FeedbackAct.class);
                    break;
                default:

                    break;
            }
        });
    }


}
