/*
 * Shows one of a teacher's record lists, chosen by mType: courses, classes or students. Each type
 * has its own list and adapter, and each type's request replaces the whole list on load, since
 * none of them is paged. The course type also puts an add-course header at row 0. Tapping it pages
 * through every course into mAllCourseList, then opens a picker, and the chosen course is added to
 * the teacher. Left-swiping a course row removes it. Add and remove both report through
 * ChangeObserver, which reloads the list after a successful response.
 */
package com.ixrovik.trainfans.ERP.Teacher.Controller;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseAdapter;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Class.View.ChangeClassPlanFooterView;
import com.ixrovik.trainfans.ERP.Courses.Model.LessionList;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherClass;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherClassList;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLession;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherLessionList;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherStudent;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherStudentList;
import com.ixrovik.trainfans.ERP.Teacher.View.TeacheCourseAdapter;
import com.ixrovik.trainfans.ERP.Teacher.View.TeacherClassAdapter;
import com.ixrovik.trainfans.ERP.Teacher.View.TeacherStudentAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModel;
import com.ixrovik.trainfans.UserCenter.InputNewData.View.InputInfoPicker;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;

import rx.Observer;

/**
 * 老师详情的课程(1)、班级(2)、学员(3)页。课程页可添加课程，左滑移除。
 */
@SuppressLint("ValidFragment")
public class TeacherRecordListFragment extends BaseFragment {

    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    BaseAdapter mAdapter;

    /**
     * One list per type; only the list that matches mType is ever filled or bound to the adapter.
     */
    ArrayList<TeacherLession> mCourseList = new ArrayList<>();
    ArrayList<TeacherClass> mClassList = new ArrayList<>();
    ArrayList<TeacherStudent> mStudentList = new ArrayList<>();

    // 可添加的课程
    ArrayList<TeacherLession> mAllCourseList = new ArrayList<>();

    /**
     * 1 courses, 2 classes; any other value falls to the student branch in initView and loadData.
     */
    int mType;
    String mMemberId;

    public TeacherRecordListFragment() {
    }

    public TeacherRecordListFragment(int type, String memberId) {
        mType = type;
        mMemberId = memberId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mView and reused, so a re-created view does not inflate the
        // layout or look up mContainer again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_basewith_recycleview, container, false);
            mContainer = (RelativeLayout) mView.findViewById(R.id.container_layout);
        }
        isCreateView = true;
        return mView;
    }

    @Override
    protected void initView() {
        // Refresh reloads the whole list; load-more does nothing because these lists come back in
        // one response.
        mRefreshableRecyclerView = new RefreshableRecyclerView(getActivity(), new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                loadData();
            }

            @Override
            public void loadMore() {
            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());
        if (mType == 1) {
            mAdapter = new TeacheCourseAdapter(getActivity(), mCourseList);
            // The header starts the course fetch at page "1", which empties mAllCourseList before
            // the first page arrives.
            ChangeClassPlanFooterView addCourseView = new ChangeClassPlanFooterView(getActivity(), v -> loadAllCourse("1"));
            addCourseView.setTitle("添加课程");
            addCourseView.showBlankView();
            mAdapter.setHeaderView(addCourseView.getView());
            // 只有课程行(view type 1)可左滑移除
            mRefreshableRecyclerView.getRecyclerview().setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
                // The add-course header has another view type, so it gets no swipe menu.
                if (viewType == 1) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()).setBackgroundDrawable(R.drawable.red_drawable)
                            .setText("移除")
                            .setTextColor(Color.WHITE)
                            .setWidth(AppUtil.dip2px(getActivity(), 80))
                            .setHeight(AppUtil.dip2px(getActivity(), 65));
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            });
            // 第 0 行是添加课程
            mRefreshableRecyclerView.getRecyclerview().setSwipeMenuItemClickListener((closeable, adapterPosition, menuPosition, direction) -> {
                // The menu closes before the request goes out, and the row itself stays until the
                // reload after a successful remove redraws the list.
                closeable.smoothCloseMenu();
                // The header shifts adapter positions by one, so adapter position 1 is mCourseList
                // index 0.
                ApiProvider.getInstance().requestRemoveCourse(new ChangeObserver("移除成功"), mCourseList.get(adapterPosition - 1).match_id);
            });
        } else if (mType == 2) {
            mAdapter = new TeacherClassAdapter(getActivity(), mClassList);
        } else {
            mAdapter = new TeacherStudentAdapter(getActivity(), mStudentList);
        }
        mRefreshableRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    /**
     * Each branch sends its own request with an anonymous ListObserver and hands the matching
     * field of the response to showList.
     */
    final void loadData() {
        if (mType == 1) {
            ApiProvider.getInstance().requestTeacherLession(new ListObserver<TeacherLessionList>() {
                @Override
                public void onNext(TeacherLessionList list) {
                    showList(mCourseList, list.subject_list);
                }
            }, mMemberId);
        } else if (mType == 2) {
            ApiProvider.getInstance().requestTeacherClass(new ListObserver<TeacherClassList>() {
                @Override
                public void onNext(TeacherClassList list) {
                    showList(mClassList, list.excute_list);
                }
            }, mMemberId);
        } else {
            ApiProvider.getInstance().requestTeacherStudent(new ListObserver<TeacherStudentList>() {
                @Override
                public void onNext(TeacherStudentList list) {
                    showList(mStudentList, list.student_list);
                }
            }, mMemberId);
        }
    }

    /**
     * Clears first, so a reload never duplicates rows; the adapter holds the same list object and
     * only needs notifyDataSetChanged.
     */
    private <T> void showList(ArrayList<T> shown, ArrayList<T> loaded) {
        shown.clear();
        shown.addAll(loaded);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 逐页读取本校区的课程，读完后弹出选择
     */
    private void loadAllCourse(String page) {
        // Only the first page clears the list, so the pages that follow append to what came
        // before.
        if ("1".equals(page)) {
            mAllCourseList.clear();
        }
        ApiProvider.getInstance().requestLessionHomeList(new Observer<LessionList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                RetrofitSingleton.disposeFailureInfo(e, getActivity());
            }

            @Override
            public void onNext(LessionList lessionList) {
                mAllCourseList.addAll(lessionList.subject_list);
                // A full page of 10 or more means more may follow. With 25 courses, pages 1 and 2
                // bring 10 each and page 3 brings 5, which is under 10, so the picker opens with
                // all 25.
                if (lessionList.subject_list.size() >= 10) {
                    // The page is kept as a string, so it is parsed, incremented and turned back
                    // into a string for the next call.
                    loadAllCourse(String.valueOf(Integer.parseInt(page) + 1));
                } else {
                    showCoursePicker();
                }
            }
        }, "", page, "", "");
    }

    private void showCoursePicker() {
        // Each course becomes a picker entry whose code is subject_id and whose name is
        // subject_name.
        ArrayList<BaseParaModel> courses = new ArrayList<>();
        for (TeacherLession course : mAllCourseList) {
            courses.add(new BaseParaModel(course.subject_id, course.subject_name));
        }
        // With no courses at all, a tip is shown and no picker opens.
        if (courses.isEmpty()) {
            SuperToast.show("暂无课程", getActivity());
            return;
        }
        // The picked index maps back to the entry's para_code, which is the subject_id sent with
        // this teacher's member id.
        InputInfoPicker coursePicker = new InputInfoPicker(getActivity(), courses, index ->
                ApiProvider.getInstance().requestAddCourse(new ChangeObserver("添加成功"), courses.get(index).para_code, mMemberId));
        coursePicker.setTitle("选择课程");
        coursePicker.show(0);
    }

    /**
     * Shared by the three list loads; onNext is left to each call site. The spinner stops on
     * completion and on error.
     */
    private abstract class ListObserver<T> implements Observer<T> {
        @Override
        public void onCompleted() {
            mRefreshableRecyclerView.setRefreshing(false);
        }

        @Override
        public void onError(Throwable e) {
            mRefreshableRecyclerView.setRefreshing(false);
            RetrofitSingleton.disposeFailureInfo(e, getActivity());
        }
    }

    /**
     * 添加或移除课程后重新读取
     */
    private class ChangeObserver implements Observer<BaseResponse> {
        String mSuccessTip;

        ChangeObserver(String successTip) {
            mSuccessTip = successTip;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            RetrofitSingleton.disposeFailureInfo(e, getActivity());
        }

        @Override
        public void onNext(BaseResponse baseResponse) {
            // Only a successful response reloads the list; otherwise the server's RET_DESC is
            // shown and the list is left as it is.
            if (baseResponse.isSuccess()) {
                SuperToast.show(mSuccessTip, getActivity());
                loadData();
            } else {
                SuperToast.show(baseResponse.RET_DESC, getActivity());
            }
        }
    }
}
