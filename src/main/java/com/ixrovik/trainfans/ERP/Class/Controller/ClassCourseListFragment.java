/*
 * Shows a student's class course list in a pull-to-refresh recycler view placed inside mContainer,
 * and lets rows be opened or have their roll call undone. initView builds the recycler, footer and
 * swipe menu. lazyLoad starts the first fetch, and refresh, load-more and a successful undo all
 * request ApiProvider.getClassCourseList with this fragment as the Observer. onNext merges each
 * ClassCourseList into mRecordList, clearing it first when mPage is 1, then setApapter either
 * builds the adapter once or posts a redraw. mClassCourseList keeps the latest response for the
 * add-lesson screen opened from the footer.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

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
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseBlankHeaderView;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Class.Model.ClassCourse;
import com.ixrovik.trainfans.ERP.Class.Model.ClassCourseList;
import com.ixrovik.trainfans.ERP.Class.View.ChangeClassPlanFooterView;
import com.ixrovik.trainfans.ERP.Class.View.ClassCourseAdapter;
import com.ixrovik.trainfans.ERP.RollCall.Controller.RollCallDetailAct;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;

import rx.Observer;

@SuppressLint("ValidFragment")
public class ClassCourseListFragment extends BaseFragment implements Observer<ClassCourseList>{

    @Bind(R.id.container_layout)
    RelativeLayout mContainer;
    /**
     * Created in initView rather than bound, and added to mContainer as a child view.
     */
    RefreshableRecyclerView mRefreshableRecyclerView;

    /**
     * The single list shared with the adapter, so adapter positions index straight into it in the
     * click listener.
     */
    ArrayList<ClassCourse> mRecordList = new ArrayList<>();
    ClassCourseAdapter mAdapter;

    /**
     * Held only in this field, not in fragment arguments, so it is set only when the one-argument
     * constructor is used.
     */
    String mStudentMemberId;

    ChangeClassPlanFooterView mChangeClassPlanFooterView;

    /**
     * Latest server response, written only by onNext and read by forwardToAddTerm.
     */
    ClassCourseList mClassCourseList;

    public ClassCourseListFragment() {
    }

    @SuppressLint("ValidFragment")
    public ClassCourseListFragment(String studentMemberId) {
        mStudentMemberId = studentMemberId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so inflation runs only the first time;
        // binding runs every time.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_basewith_recycleview, container, false);
        }
        // Runs on every view creation so mContainer points at the current view, matched by unbind
        // in onDestroyView.
        ButterKnife.bind(this, mView);
        isCreateView = true;
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void initView() {
        mRefreshableRecyclerView = new RefreshableRecyclerView(getActivity(), new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                // Page 1 tells onNext to replace mRecordList instead of appending to it.
                mPage = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                mPage++;
                loadData();
            }
        });

        // mContainer must already be bound, so initView depends on onCreateView having run first.
        mContainer.addView(mRefreshableRecyclerView.getView());

        mChangeClassPlanFooterView = new ChangeClassPlanFooterView(getActivity(), v -> forwardToAddTerm());
        mChangeClassPlanFooterView.setTitle("添加课节");
        mChangeClassPlanFooterView.showBlankView();

        //侧滑菜单
        mRefreshableRecyclerView.getRecyclerview().setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
            // Only rows whose view type is 4 get a right swipe item; other rows get no swipe menu.
            if (viewType==4){
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackgroundDrawable(R.drawable.red_688df8)
                        .setText("撤销")
                        .setTextColor(Color.WHITE)
                        .setWidth(AppUtil.dip2px(getActivity(), 70))
                        .setHeight(AppUtil.dip2px(getActivity(), 70));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });

        mRefreshableRecyclerView.getRecyclerview().setSwipeMenuItemClickListener((closeable, adapterPosition, menuPosition, direction) -> {
            closeable.smoothCloseMenu();//关闭被点击的菜单。
            // The record is looked up from mRecordList at adapterPosition minus one.
            String courseId = mRecordList.get(adapterPosition-1).course_id;
            ((BaseActivity)getActivity()).showProgressHUD(getActivity(),"操作中...");
            // The progress indicator is dismissed on both completion and error, so it closes
            // whichever way the request ends.
            ApiProvider.getInstance().cancleRollCall(courseId, new Observer<BaseResponse>() {
                @Override
                public void onCompleted() {
                    ((BaseActivity)getActivity()).dismissProgressHUD();
                }

                @Override
                public void onError(Throwable e) {
                    ((BaseActivity)getActivity()).dismissProgressHUD();
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    // On success the list is reloaded from page 1 so the undone row's state is
                    // refetched; on failure the server's RET_DESC text is shown instead.
                    if (baseResponse.isSuccess()){
                        SuperToast.show("操作成功",getActivity());
                        mPage = 1;
                        loadData();
                    }else {
                        SuperToast.show(baseResponse.RET_DESC,getActivity());
                    }
                }
            });
        });
    }

    @Override
    protected void lazyLoad() {
        // Starts the refresh indicator, then loadData issues the request.
        mRefreshableRecyclerView.autoRefresh();
        loadData();
    }

    private void loadData() {
        ApiProvider.getInstance().getClassCourseList(this,mStudentMemberId);
    }

    /**
     * The adapter is created once per fragment instance and reused afterwards, so later results
     * only trigger a redraw.
     */
    private void setApapter() {
        if (mAdapter == null) {
            mAdapter = new ClassCourseAdapter(getActivity(), mRecordList);
            mAdapter.setOnItemClickListener((adapterView, view, position, id) -> {
                // Only records whose sign_nstatus is "1" or "2" open the roll call detail screen;
                // taps on other rows do nothing.
                if ("1".equals(mRecordList.get(position).sign_nstatus)||"2".equals(mRecordList.get(position).sign_nstatus)) {
                    Intent aIntent = new Intent(getActivity(), RollCallDetailAct.class);
                    aIntent.putExtra("courseId",mRecordList.get(position).course_id);
                    getActivity().startActivity(aIntent);
                }
            });
            mAdapter.setLoadMoreListener(() -> {
                mPage++;
                loadData();
            });
            mRefreshableRecyclerView.setAdapter(mAdapter);
            // Header and footer are attached only when the adapter is first built, so the footer's
            // add-lesson button exists from the first result on.
            mAdapter.setHeaderView(new BaseBlankHeaderView(getActivity()).getView());
            mAdapter.setFooterView(mChangeClassPlanFooterView.getView());
        } else {
            // The redraw is posted to the Looper of the calling thread rather than run inline.
            new Handler().post(() -> {
                mAdapter.notifyDataSetChanged();
            });
        }
    }

    // 网络交互回调------------------------------------
    @Override
    public void onCompleted() {
        // Hides the refresh indicator 100 ms later on a Handler tied to the calling thread's
        // Looper, whereas onError hides it at once.
        new Handler().postDelayed(() -> {
            mRefreshableRecyclerView.setRefreshing(false);
        }, 100);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, getActivity());
    }

    @Override
    public void onNext(ClassCourseList classCourseList) {
        // For example, after a pull-to-refresh mPage is 1, so a response with 8 courses leaves
        // mRecordList holding exactly those 8.
        if (mPage == 1) {
            mRecordList.clear();
        }
        mRecordList.addAll(classCourseList.course_list);
        mClassCourseList = classCourseList;
        setApapter();

        if (classCourseList.course_list.size() < 10) {
            mAdapter.canLoadMore(false);
        } else {
            mAdapter.canLoadMore(false);
        }
    }

    /**
     * Relies on mClassCourseList having been set by at least one onNext call, since it reads
     * lession_class and excute_id from it.
     */
    private void forwardToAddTerm() {
        Intent aIntent = new Intent(getActivity(), AddClassAct.class);
        aIntent.putExtra("lession_class", mClassCourseList.lession_class);
        aIntent.putExtra("excute_id", mClassCourseList.excute_id);
        getActivity().startActivity(aIntent);
    }

    /**
     * Sends the same request as loadData but leaves mPage unchanged, so onNext clears or appends
     * according to its current value.
     */
    public void refresh() {
        ApiProvider.getInstance().getClassCourseList(this,mStudentMemberId);
    }
}
