/*
 * The same make-up list as MakeUpMyStudentFragment, but with no teacher filter until one is set.
 */
package com.ixrovik.trainfans.ERP.MakeupCourse.Controller;

/**
 * 全部学员：各班缺课待补的学员，可按老师和课程筛选("" 为不限)。
 */
public class MakeUpAllStudentFragment extends MakeUpMyStudentFragment {

    public MakeUpAllStudentFragment() {
        // A non-null "" keeps initData from filling in the logged-in member, so the list is not
        // limited to one teacher.
        mTeacherId = "";
    }

    public void setmTeacherId(String teacherId) {
        mTeacherId = teacherId;
        refresh();
    }

    public void setmSubjectId(String subjectId) {
        mSubjectId = subjectId;
        refresh();
    }
}
