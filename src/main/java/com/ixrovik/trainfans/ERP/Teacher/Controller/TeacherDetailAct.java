/*
 * Builds a four-tab teacher detail pager. The base info tab is keyed by relation id, and the three
 * record tabs are keyed by member id, one for each list type. The pager's save action goes to the
 * base info tab.
 */
package com.ixrovik.trainfans.ERP.Teacher.Controller;

import android.os.Bundle;

import com.ixrovik.trainfans.Base.BaseDetailPagerAct;
import com.ixrovik.trainfans.Base.BaseFragment;

/**
 * 老师详情：基本信息、课程、班级、学员四页。基本信息按 "relationId" 读取，其余三页按 "memberId" 读取。
 */
public class TeacherDetailAct extends BaseDetailPagerAct {
    TeacherBaseInfoFragment mTeacherBaseInfoFragment;

    @Override
    protected void initVariables() {
        String memberId = getIntent().getStringExtra("memberId");
        mTitles = new String[]{"基本信息", "课程", "班级", "学员"};
        // Kept in a field so doSave can call it after the fragment is placed in mFragments.
        mTeacherBaseInfoFragment = new TeacherBaseInfoFragment(getIntent().getStringExtra("relationId"));
        // Types 1, 2 and 3 pick the course, class and student lists in TeacherRecordListFragment,
        // in the same order as the tab titles.
        mFragments = new BaseFragment[]{mTeacherBaseInfoFragment, new TeacherRecordListFragment(1, memberId),
                new TeacherRecordListFragment(2, memberId), new TeacherRecordListFragment(3, memberId)};
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        mCenterTitle.setText("老师详情");
    }

    @Override
    protected void doSave() {
        mTeacherBaseInfoFragment.doSave();
    }
}
