/*
 * About screen that shows a fixed version label and the service phone number read from
 * UserInfoMangager. A tap on the contact row opens a confirmation popup, and confirming it starts
 * a phone call to that number. initVariables and loadData are left empty.
 */
package com.ixrovik.trainfans.UserCenter.Setting.Controller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.Widgt.popupwindow.PXFAlterView;

public class AboutUsAct extends BaseActivity {
    @Bind(R.id.rlv_contactus)
    RelativeLayout contactUSLayout;
    @Bind(R.id.version_code)
    TextView versionTv;
    @Bind(R.id.serve_mobile)
    TextView serveMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the bound fields are
        // already non-null while the base onCreate runs.
        this.setContentView(R.layout.activity_aboutus_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化   View  事件 放在这里
     *
     * @param saveInstanceState save
     */

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        mCenterTitle.setText("关于我们");
        setRightManagerTv("");
        showBackButton();
        contactUSLayout.setOnClickListener(v -> {
            // The number is read again on each tap instead of being taken from the label, so the
            // dialled number is the value stored when the tap happens.
            String mobile = UserInfoMangager.getServeMobile(AboutUsAct.this);
            new PXFAlterView(AboutUsAct.this, "拨打电话", mobile, confirmView -> {
                try {
                    Intent intent =
                            new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                    // 先判断是否有权限。
                    if (ActivityCompat.checkSelfPermission(AboutUsAct.this,
                            Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    SuperToast.show("请开启电话权限", AboutUsAct.this);
                }
            }, true).show();
        });

        // The version text is a fixed literal, not read from package info, so it changes only when
        // this literal is edited.
        versionTv.setText("V1.1.8");
        // The label and the click handler read the same stored value, so the number shown and the
        // number dialled match unless the stored value changes in between.
        serveMobile.setText(UserInfoMangager.getServeMobile(this));
    }

    /**
     * 初始化   所有数据的初始化 放在这里
     */
    @Override
    protected void initVariables() {

    }

    /**
     * activity的返回，页面刷新，等回调的时候
     */

    @Override
    protected void loadData() {

    }

}
