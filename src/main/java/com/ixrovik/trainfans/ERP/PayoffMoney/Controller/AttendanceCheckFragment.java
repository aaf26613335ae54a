/*
 * Shows a paged list of attendance records, grouped by date, for one member and month. Data is
 * fetched through ApiProvider, and this fragment observes each TeacherSignDateList response. The
 * refresh and load-more callbacks set mPage and call loadData. onNext merges each page into
 * mAttendanceList, builds the adapter once and afterwards only notifies it, and pushes summary
 * figures to the host activity's banner. For non-institution users in two host activities, a swipe
 * action maps a row back to its sign entry, cancels that roll call, then reloads page 1.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Controller;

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

import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.MakeupCourse.Controller.MakeupHistoryAct;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherSign;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherSignDate;
import com.ixrovik.trainfans.ERP.PayoffMoney.Model.TeacherSignDateList;
import com.ixrovik.trainfans.ERP.PayoffMoney.View.AttendanceCheckAdapter;
import com.ixrovik.trainfans.ERP.RollCall.Controller.RollCallDetailAct;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;

import rx.Observer;

@SuppressLint("ValidFragment")
public class AttendanceCheckFragment extends BaseFragment implements Observer<TeacherSignDateList> {
    @Bind(R.id.container_layout)
    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    ArrayList<TeacherSignDate> mAttendanceList = new ArrayList<>();
    TeacherSignDateList mTeacherSignDateList;
    AttendanceCheckAdapter mAdapter;
    /**
     * These query parameters are sent with every request. They start as empty strings and are set
     * only by the constructors below or by setExcuteId.
     */
    String mMonthCode = "";
    String mMemberId = "";
    String mExcuteId = "";
    String mOnlyFlag = "";

    public AttendanceCheckFragment() {
    }

    public AttendanceCheckFragment(String month_code, String member_id) {
        super();
        mMonthCode = month_code;
        mMemberId = member_id;
    }

    public AttendanceCheckFragment(String month_code, String member_id, String executing_id) {
        super();
        mMonthCode = month_code;
        mMemberId = member_id;
        mExcuteId = executing_id;
    }

    /**
     * An only_flag of "1" also zeroes the makeup reward handed to the adapter; see setApapter.
     */
    public AttendanceCheckFragment(String month_code, String member_id, String executing_id , String only_flag) {
        super();
        mMonthCode = month_code;
        mMemberId = member_id;
        mExcuteId = executing_id;
        mOnlyFlag = only_flag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when the fragment's view is recreated, and bound
        // again each time.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_attendance_check_layout, container, false);
        }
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
        // The list view is created in code and added to mContainer, so mContainer must already be
        // bound by onCreateView.
        mRefreshableRecyclerView = new RefreshableRecyclerView(getActivity(), new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                // Pull-to-refresh restarts at page 1, which makes onNext clear the list. Load-more
                // asks for the next page, and onError rolls that increment back if the request
                // fails.
                mPage = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                mPage++;
                loadData();
            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());
        mRefreshableRecyclerView.autoRefresh();
        // The swipe-to-cancel menu is installed only for non-institution users whose host is one
        // of these two activities.
        if (!UserInfoMangager.getIsInstitutionRole(getActivity()) && (getActivity() instanceof TeacherMoneyCountDetailAct || getActivity() instanceof ClassAttendenceCheckAct)) {
            setSwipeItem();
        }
    }

    @Override
    protected void lazyLoad() {
        mRefreshableRecyclerView.autoRefresh();
        loadData();
    }

    @Override
    protected void initData() {

    }

    private void loadData() {
        // The page number is sent as a string, and the response arrives in this fragment's onNext,
        // onError and onCompleted.
        ApiProvider.getInstance().requestAttendRecordList(this, mMonthCode, mMemberId, mExcuteId, String.valueOf(mPage),mOnlyFlag);
    }

    private void setApapter() {
        // The adapter is built once, from the first response's summary. Later pages only notify it
        // that mAttendanceList has grown.
        if (mAdapter == null) {
            // The makeup reward is zeroed on the stored summary object itself, before the adapter
            // reads it.
            if ("1".equals(mOnlyFlag)) {
                mTeacherSignDateList.makeup_reward = "0";
            }
            mAdapter = new AttendanceCheckAdapter(getActivity(), mAttendanceList,mTeacherSignDateList);
            mAdapter.setOnItemClickListener((parent, view, position, id) -> {
                // An id of -1 is the makeup-history row. Any other id is the index of a date group
                // in mAttendanceList, and position is the entry within that group.
                if ((int) id == -1) {
                    Intent aIntent = new Intent(getActivity(), MakeupHistoryAct.class);
                    aIntent.putExtra("member_id",mMemberId);
                    aIntent.putExtra("month_code",mMonthCode);
                    getActivity().startActivity(aIntent);
                } else {
                    Intent aIntent = new Intent(getActivity(), RollCallDetailAct.class);
                    aIntent.putExtra("courseId",mAttendanceList.get((int)id).term_list.get(position).course_id);
                    startActivity(aIntent);
                }
            });
            mRefreshableRecyclerView.setAdapter(mAdapter);
        } else {
            new Handler().post(() -> mAdapter.notifyDataSetChanged());
        }
    }

    @Override
    public void onCompleted() {
        // The refresh indicator is hidden 100 ms after the stream ends. onError calls this too, so
        // a failed load also stops the indicator.
        new Handler().postDelayed(() -> mRefreshableRecyclerView.setRefreshing(false), 100);
    }

    @Override
    public void onError(Throwable e) {
        onCompleted();
        SuperToast.show("加载失败", getActivity());
        // Undoing the load-more increment makes the next load-more request the same page again.
        // For example, a failed page 3 sets mPage back to 2, and load-more then requests page 3
        // again.
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void onNext(TeacherSignDateList teacherSignDateList) {
        // Page 1 replaces the whole list, which is how refresh, setExcuteId and a successful
        // cancel all start over.
        if (mPage == 1) {
            mAttendanceList.clear();
        }
        // Only the first response's summary object is kept and handed to the adapter; later
        // responses do not replace it.
        if (mTeacherSignDateList == null) {
            mTeacherSignDateList = teacherSignDateList;
        }
        // The count is read before the merge below can remove a group from this response.
        int termCnt = teacherSignDateList.getTermCnt();
        // A date group split across pages is joined here. If the list ends with date D holding 3
        // entries and this page starts with D holding 2, the 2 are appended to the existing group
        // (now 5) and the duplicate group is dropped.
        if (!mAttendanceList.isEmpty() && !teacherSignDateList.sign_term_list.isEmpty() && mAttendanceList.get(mAttendanceList.size() - 1).date_desc.equals(teacherSignDateList.sign_term_list.get(0).date_desc)) {
            mAttendanceList.get(mAttendanceList.size() - 1).term_list.addAll(teacherSignDateList.sign_term_list.get(0).term_list);
            teacherSignDateList.sign_term_list.remove(0);
        }
        mAttendanceList.addAll(teacherSignDateList.sign_term_list);
        setApapter();
        // A page with fewer than 10 entries is treated as the last one. The all-loaded toast
        // appears only for pages after the first.
        if (termCnt < 10) {
            mAdapter.canLoadMore(false);
            if (mPage > 1) {
                SuperToast.show("全部加载完毕", getActivity());
            }
        } else {
            mAdapter.canLoadMore(true);
        }
        // The host activity's banner is updated from every response, not just the first.
        if (getActivity() instanceof TeacherMoneyCountDetailAct) {
            ((TeacherMoneyCountDetailAct) getActivity()).setBannerUI(teacherSignDateList.sign_term, teacherSignDateList.total_term, teacherSignDateList.sign_reward, teacherSignDateList.salary_desc, teacherSignDateList.term_desc);
        }
        if (getActivity() instanceof ClassAttendenceCheckAct) {
            ((ClassAttendenceCheckAct) getActivity()).setBannerUI(teacherSignDateList.sign_term, teacherSignDateList.total_term, teacherSignDateList.sign_reward, teacherSignDateList.salary_desc, teacherSignDateList.term_desc);
        }
    }

    /**
     * Changing the execute id reloads from the first page, so the other class's rows are replaced.
     */
    public void setExcuteId(String execute_id) {
        mExcuteId = execute_id;
        mPage = 1;
        loadData();
    }

    private void setSwipeItem() {
        // Each row gets one right-side menu item, 80 dp wide and 75 dp high.
        mRefreshableRecyclerView.getRecyclerview().setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()).setBackgroundDrawable(R.drawable.red_688df8).setText("撤销")
                    .setTextColor(Color.WHITE).setWidth(AppUtil.dip2px(getActivity(), 80)).setHeight(AppUtil.dip2px(getActivity(), 75));
            swipeRightMenu.addMenuItem(deleteItem);
        });
        mRefreshableRecyclerView.getRecyclerview().setSwipeMenuItemClickListener((closeable, adapterPosition, menuPosition, direction) -> {
            closeable.smoothCloseMenu();
            // Map the adapter position to a sign entry; each date group takes one extra header row
            int index = 1;
            boolean hasFind = false;
            TeacherSign teacherSign = new TeacherSign();
            for (int i = 0; i < mAttendanceList.size(); i++) {
                TeacherSignDate tempList = mAttendanceList.get(i);
                // The inner loop matches only when this offset lies between 0 and the current
                // group's size minus 1.
                int tempadapterPosition = adapterPosition - index;
                for (int j = 0; j < tempList.term_list.size(); j++) {
                    if (j == tempadapterPosition) {
                        hasFind = true;
                        teacherSign = tempList.term_list.get(j);
                        break;
                    }
                }
                if (hasFind) {
                    break;
                }
                index += tempList.term_list.size() + 1;
            }
            if(hasFind) {
                String courseId = teacherSign.course_id;
                ((BaseActivity)getActivity()).showProgressHUD(getActivity(), "操作中...");
                // The progress dialog is shown before the request and dismissed when the request
                // completes or fails.
                ApiProvider.getInstance().cancleRollCall(courseId, new rx.Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        ((BaseActivity)getActivity()).dismissProgressHUD();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseActivity)getActivity()).dismissProgressHUD();
                        SuperToast.show("操作失败", getActivity());
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            SuperToast.show("操作成功", getActivity());
                            // A successful cancel reloads from page 1, so the list is rebuilt from
                            // the server's current data.
                            mPage = 1;
                            loadData();
                        } else {
                            // When the request is rejected, the server's RET_DESC message is shown
                            // instead.
                            SuperToast.show(baseResponse.RET_DESC, getActivity());
                        }
                    }
                });
            }
        });
    }

    /**
     * Reloads page 1 without calling autoRefresh, unlike the path in lazyLoad.
     */
    public void refresh() {
        mPage = 1;
        loadData();
    }
}
