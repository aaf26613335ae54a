/*
 * Reuses the whole teacher list screen in select mode. It changes only where the subject id comes
 * from and which request fills the list.
 */
package com.ixrovik.trainfans.ERP.Teacher.Controller;

import com.ixrovik.trainfans.Api.ApiProvider;

/**
 * 给班级选老师：列出教 "subject_id" 课程的老师，点选的老师由 SelectTeacherEvent 交给 SelectTeacherAct。
 */
public class TeacherListForAddClass extends TeacherListAct {

    @Override
    protected void initVariables() {
        // Select mode is fixed here instead of read from the intent, and helper sign-in stays off.
        isForSelectTeacher = true;
        mSubjectId = getIntent().getStringExtra("subject_id");
    }

    @Override
    protected void loadData() {
        ApiProvider.getInstance().requestAddClassTeacherHomeList(this, mQuery, String.valueOf(mPage), mSubjectId);
    }
}
