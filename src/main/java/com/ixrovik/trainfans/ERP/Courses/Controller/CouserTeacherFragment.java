/*
 * Shows the teachers of one course, selected by mSubjectId, in a paged pull-to-refresh list, and
 * lets the user add and remove them. The fragment is itself the Observer of the list request.
 * onNext clears mTeacherList when mPage is 1 and appends otherwise, then builds the adapter on
 * first use and decides whether more pages can load. A header row opens teacher selection. The
 * SelectTeacherEvent that comes back over EventBus leads to an add request, and a swipe menu leads
 * to a remove request. mPage is shared by refresh, load-more, add and events, and initView must
 * have run before lazyLoad or any response, since both use mRefreshableRecyclerView.
 */
package com.ixrovik.trainfans.ERP.Courses.Controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Class.View.ChangeClassPlanFooterView;
import com.ixrovik.trainfans.ERP.Teacher.Controller.SetTeacherRiseData;
import com.ixrovik.trainfans.ERP.Teacher.Controller.TeacherListAct;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.Model.TeacherList;
import com.ixrovik.trainfans.ERP.Teacher.View.TeacherAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectTeacherEvent;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

@SuppressLint("ValidFragment")
public class CouserTeacherFragment extends BaseFragment implements Observer<TeacherList> {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation and bound again each time, while
        // isCreateView is set every time.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_courseteacher_layout, container, false);
        }
        ButterKnife.bind(this, mView);
        isCreateView = true;
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears mContainer, but mView is kept; a recreated view returns the old mView
        // bound again.
        ButterKnife.unbind(this);
    }

    @Override
    protected void initView() {
        // Refresh restarts at page 1 and load-more advances mPage. Both go through loadData, and
        // onNext then reads mPage to decide whether to replace or extend the list.
        mRefreshableRecyclerView = new RefreshableRecyclerView(getActivity(), new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                mPage = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                mPage += 1;
                loadData();
            }
        });
        // mContainer is filled by ButterKnife.bind in onCreateView, so initView needs the bound
        // view before it adds the recycler.
        mContainer.addView(mRefreshableRecyclerView.getView());
        // Header row whose click opens teacher selection. setApapter attaches its view to the
        // adapter as the header.
        mAddTeacherCourseView = new ChangeClassPlanFooterView(getActivity(), v -> forwardToAddTeacher());
        mAddTeacherCourseView.setTitle("添加老师");
        mAddTeacherCourseView.showBlankView();

        // Each row gets exactly one right-side item, so the click listener does not check
        // menuPosition or direction.
        mRefreshableRecyclerView.getRecyclerview().setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
            // 删除按钮
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()).setBackgroundDrawable(R.drawable.red_drawable)
                    .setText("移除")
                    .setTextColor(Color.WHITE)
                    .setWidth(AppUtil.dip2px(getActivity(), 80))
                    .setHeight(AppUtil.dip2px(getActivity(), 65));
            // 添加一个按钮到右侧菜单。
            swipeRightMenu.addMenuItem(deleteItem);
        });
        /**
         * 滑动删除
         */
        mRefreshableRecyclerView.getRecyclerview().setSwipeMenuItemClickListener((closeable, adapterPosition, menuPosition, direction) -> {
            closeable.smoothCloseMenu();
            // Adapter positions count the header row, so 1 is subtracted to get the mTeacherList
            // index. For example, swiping the first teacher at position 1 removes index 0.
            requestRemoveTeacher(adapterPosition - 1);
        });

    }

    @Override
    protected void lazyLoad() {

        // The refresh indicator is switched off again by onCompleted or onError of the request
        // started here.
        mRefreshableRecyclerView.autoRefresh();

        loadData();

    }

    @Bind(R.id.container_layout)
    RelativeLayout mContainer;

    RefreshableRecyclerView mRefreshableRecyclerView;
    TeacherAdapter mAdapter;
    ArrayList<Teacher> mTeacherList = new ArrayList<>();
    ChangeClassPlanFooterView mAddTeacherCourseView;
    String mSubjectId;
    /**
     * This constructor leaves mSubjectId null, and loadData and the add, remove and edit requests
     * pass it on unchanged.
     */
    public CouserTeacherFragment() {
    }

    public CouserTeacherFragment(String subjectId){
        mSubjectId = subjectId;
    }

    final void loadData () {
        // The page number is sent as text, and the fragment receives the result through onNext,
        // onCompleted and onError.
        ApiProvider.getInstance().requestLessionTeacherList(this, mSubjectId, String.valueOf(mPage));
    }

    private void setApapter(){
        // The adapter is created once around mTeacherList, so later pages change that same list
        // and only need a notify. The else branch posts the notify to run after the current
        // callback returns.
        if (mAdapter == null) {
            mAdapter = new TeacherAdapter(getActivity(), mTeacherList);
            mAdapter.setOnItemClickListener((adapterView, view, i, l) -> {
                // Rows whose rise_type is "0" ignore clicks. Other rows open the rise data editor
                // in edit mode, with isForAdd set to false.
                if (!"0".equals(mTeacherList.get(i).rise_type) ) {
                    Intent aIntent = new Intent(getActivity(), SetTeacherRiseData.class);
                    aIntent.putExtra("riseType", mTeacherList.get(i).rise_type);
                    aIntent.putExtra("riseCount", mTeacherList.get(i).rise_real_data);
                    aIntent.putExtra("matchId", mTeacherList.get(i).match_id);  //  实际上是 match_id
                    aIntent.putExtra("subject_id", mSubjectId);
                    aIntent.putExtra("isForAdd", false);  //  修改提升业绩数据
                    startActivity(aIntent);
                }
            });
            // The adapter's own load-more advances mPage exactly as the refresh callback's
            // loadMore does.
            mAdapter.setLoadMoreListener(() -> {
                // 加载更多数据

                mPage ++;
                loadData();
            });
            mRefreshableRecyclerView.setAdapter(mAdapter);
            // Setting this header is what offsets the swipe positions by one.
            mAdapter.setHeaderView(mAddTeacherCourseView.getView());
            mAdapter.setFromLessonTeacherList(true);
        } else
            new Handler().post(() -> mAdapter.notifyDataSetChanged());
    }

    @Override
    public void onCompleted() {
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, getActivity());
    }

    @Override
    public void onNext(TeacherList o) {
        // Page 1 replaces the list and later pages append to it. For example, a refresh sets mPage
        // to 1, clears the old rows and adds the first batch.
        if (mPage == 1) {
            mTeacherList.clear();
        }
        mTeacherList.addAll(o.teacher_list);
        setApapter();
        // A page with fewer than 10 teachers is taken as the last one. A page of 7 turns load-more
        // off, while a page of exactly 10 keeps it on even if nothing follows.
        if (o.teacher_list.size() < 10) {
            mAdapter.canLoadMore(false);
        } else {
            mAdapter.canLoadMore(true);
        }
    }

    /**
     * The selected teacher comes back as a SelectTeacherEvent, which onSelectTeacherEvent handles.
     */
    private void forwardToAddTeacher () {
        Intent aIntent = new Intent(getActivity(), TeacherListAct.class);
        aIntent.putExtra("isForSelectTeacher", true);
        aIntent.putExtra("isForAddCourseTeacher", true);
        aIntent.putExtra("subjectId", mSubjectId);
        startActivity(aIntent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicStringEvent(PublicStringEvent eventService) {
        // Only this title triggers a reload, from the first page.
        if (eventService.eventTitle.equals("EDIT_TEACHER_RISE_DATA")) {
            mPage = 1;
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTeacherEvent(SelectTeacherEvent eventService) {
        // Duplicates are found by member_id, and only among the pages loaded so far.
        for (Teacher aTeacher : mTeacherList) {
            if (aTeacher.member_id.equals(eventService.mTeacher.member_id)) {
                SuperToast.show("该老师已添加", getActivity());
                return;
            }
        }
        requestAddTeacher(eventService.mTeacher.member_id);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts until onDestroy, so events also arrive while another screen is on top.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onStart. The isRegistered check there prevents a second
        // registration when onStart runs again after onStop.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /* ------ 添加 & 删除 老师 --------*/

    private void requestAddTeacher(String memeberId) {
        ((EditCourseAct) getActivity()).showProgressHUD(getActivity(), "处理中...");
        // The host activity is cast to EditCourseAct to show and hide the progress HUD, so hosting
        // this fragment elsewhere throws ClassCastException.
        ApiProvider.getInstance().requestAddTeacherForCourse(new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                // The progress HUD is closed shortly after completion, and at once on error.
                new Handler().postDelayed(() -> ((EditCourseAct) getActivity()).dismissProgressHUD(), 50);
            }

            @Override
            public void onError(Throwable e) {
                ((EditCourseAct) getActivity()).dismissProgressHUD();
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // On success the list is reloaded from page 1 so the new teacher appears. On
                // failure the server's RET_DESC is shown.
                if (baseResponse.isSuccess()) {
                    mPage = 1;
                    loadData();
                    SuperToast.show("添加成功", getActivity());
                } else {
                    SuperToast.show(baseResponse.RET_DESC, getActivity());
                }
            }
        }, mSubjectId, memeberId);
    }

    private void requestRemoveTeacher(final int index) {
        // match_id is read at swipe time, and it is sent together with mSubjectId to identify the
        // link to remove.
        String matchId = mTeacherList.get(index).match_id;
        ((EditCourseAct) getActivity()).showProgressHUD(getActivity(), "处理中...");
        ApiProvider.getInstance().requestRemoveTeacherForCourse(new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                new Handler().postDelayed(() -> ((EditCourseAct) getActivity()).dismissProgressHUD(), 50);
            }

            @Override
            public void onError(Throwable e) {
                ((EditCourseAct) getActivity()).dismissProgressHUD();
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    // On success the row is dropped locally by the captured index, with no reload
                    // from the server.
                    mTeacherList.remove(index);
                    mAdapter.notifyDataSetChanged();
                    SuperToast.show("移出成功", getActivity());
                } else {
                    SuperToast.show(baseResponse.RET_DESC, getActivity());
                }
            }
        }, matchId, mSubjectId);
    }
}
