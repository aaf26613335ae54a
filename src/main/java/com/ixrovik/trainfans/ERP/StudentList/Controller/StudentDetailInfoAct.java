/*
 * Builds a two-tab detail pager for one student, giving both tabs the same member id from the
 * intent and sending the pager's save action to the base info tab only.
 */
package com.ixrovik.trainfans.ERP.StudentList.Controller;

import android.os.Bundle;

import com.ixrovik.trainfans.Base.BaseDetailPagerAct;
import com.ixrovik.trainfans.Base.BaseFragment;

/**
 * 学员详情：基本信息(可修改)和报名情况两页，按 "studentMemeberId" 读取。
 */
public class StudentDetailInfoAct extends BaseDetailPagerAct {
    StudentBaseInfoFragment mStudentBaseInfoFragment;

    @Override
    protected void initVariables() {
        String memberId = getIntent().getStringExtra("studentMemeberId");
        mTitles = new String[]{"基本信息", "报名情况"};
        // The base info fragment is kept in a field so doSave can reach it after the array is
        // handed to the pager.
        mStudentBaseInfoFragment = new StudentBaseInfoFragment(memberId);
        mFragments = new BaseFragment[]{mStudentBaseInfoFragment, new ClassLessionListFragment(memberId)};
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        // The page title is the student name passed in the intent, not a fixed string.
        mCenterTitle.setText(getIntent().getStringExtra("studentMemeberName"));
    }

    @Override
    protected void doSave() {
        mStudentBaseInfoFragment.doSave();
    }
}
