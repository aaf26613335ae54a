/*
 * Shows the detail of course "subjectId" as two pager tabs. Both tabs are built for that id, and
 * the title bar's save is forwarded only to the basic-info tab.
 */
package com.ixrovik.trainfans.ERP.Courses.Controller;

import android.os.Bundle;

import com.ixrovik.trainfans.Base.BaseDetailPagerAct;
import com.ixrovik.trainfans.Base.BaseFragment;

/**
 * 课程详情("subjectId")：基本信息(可修改)和授课老师两页。
 */
public class EditCourseAct extends BaseDetailPagerAct {
    CourseInfoEditFragment mCourseInfoEditFragment;

    @Override
    protected void initVariables() {
        String subjectId = getIntent().getStringExtra("subjectId");
        mTitles = new String[]{"基本信息", "授课老师"};
        // This tab is kept in a field so that doSave can reach it; the teacher tab is not kept.
        mCourseInfoEditFragment = new CourseInfoEditFragment(subjectId);
        mFragments = new BaseFragment[]{mCourseInfoEditFragment, new CouserTeacherFragment(subjectId)};
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        mCenterTitle.setText("课程详情");
    }

    @Override
    protected void doSave() {
        mCourseInfoEditFragment.doSave();
    }
}
