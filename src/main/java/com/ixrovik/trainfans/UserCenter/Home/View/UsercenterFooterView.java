/*
 * Inflates a footer for the user center and makes the whole view clickable. A click starts
 * SimpleOutLinkAct with a fixed title and a web address picked by whether the user has the
 * institution role. Callers take the view from getView and place it themselves.
 */
package com.ixrovik.trainfans.UserCenter.Home.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.Base.SimpleOutLinkAct;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

public class UsercenterFooterView {
    private Activity mContext;
    private View mView;

    @SuppressLint("InflateParams")
    public UsercenterFooterView(Activity mContext) {
        this.mContext = mContext;

        // The view is inflated with no parent, hence the suppressed lint warning, so the caller
        // must attach it.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_footer_usercenter, null);

        ButterKnife.bind(this, mView);

        initView();
    }

    private void initView() {

        mView.setOnClickListener(v -> { // 跳转H5

            Intent aIntent = new Intent(mContext, SimpleOutLinkAct.class);
            aIntent.putExtra("titleStr", "一分钟溜的飞起");

            if (UserInfoMangager.getIsInstitutionRole(mContext)) {//机构

                aIntent.putExtra("outLintStr", "http://203.0.113.46:8989/#/organization");


            } else {//老师

                aIntent.putExtra("outLintStr", "http://203.0.113.46:8989/#/teacher");
            }
            mContext.startActivity(aIntent);
        });

    }

    public View getView(){
        return mView;
    }
}
