/*
 * One class-list screen serves several callers, chosen by intent extras: picking a class for
 * enrolment, for a sign-in without a lesson, or for a plan change, or just browsing. Paging,
 * search and filtering follow one pattern: change mQuery, mTeacherId, mSubjectId or mPage, then
 * call loadData, whose response arrives in onNext. Page 1 replaces the list and later pages
 * append; the adapter is created on the first response. In browse mode, institution-role users can
 * also delete by swiping, and an ADD_NEW_CLASS_SUCCESS event reloads from page 1.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseBlankHeaderView;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Class.Model.ClassInfo;
import com.ixrovik.trainfans.ERP.Class.Model.ClassList;
import com.ixrovik.trainfans.ERP.Class.View.ClassAdapter;
import com.ixrovik.trainfans.ERP.RollCall.Controller.DoRollCallAct;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectClassEvent;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.ixrovik.trainfans.Widgt.popupwindow.PXFTeacherAndClassFilterPW;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import rx.Observer;

/**
 * 班级列表，按名称搜索，按老师和课程筛选。点选班级：
 * "isForInputData" 为 "1" 时由 SelectClassEvent 交给报名页(只列 "subject_id" 课程的班级，可新建班级)；
 * "isForSign" 为 "1" 时无课签到(DoRollCallAct)；"isForChangeClass" 时调课(ChangeClassPlanAct)；
 * 否则打开班级详情。"dismissNoStudent" 时不列没有学员的班级。
 */
public class ClassHomeListAct extends BaseActivity implements Observer<ClassList> {
    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    ClassAdapter mAdapter;
    ArrayList<ClassInfo> mClassList = new ArrayList<>();

    /**
     * Mode flags. The first two are read as the string "1" and the others as boolean extras, so
     * callers must send the matching type.
     */
    boolean isForInputData;
    boolean isForSign;
    boolean isForChangeClass;
    boolean dismissNoStudent;
    /**
     * Passed on unchanged to the roll-call screen in sign mode.
     */
    String mHelperSignTeacherId;

    /**
     * Search and filter values sent with every request; they stay empty until the user sets them.
     */
    String mQuery = "";
    String mTeacherId = "";
    String mSubjectId = "";
    PXFTeacherAndClassFilterPW mFilterPW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_erp_studentlist_home);
        ButterKnife.bind(this);
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        isForInputData = "1".equals(getIntent().getStringExtra("isForInputData"));
        isForSign = "1".equals(getIntent().getStringExtra("isForSign"));
        isForChangeClass = getIntent().getBooleanExtra("isForChangeClass", false);
        dismissNoStudent = getIntent().getBooleanExtra("dismissNoStudent", false);
        mHelperSignTeacherId = getIntent().getStringExtra("helperSignTeacherId");
        if (isForInputData) {
            // The subject filter is fixed by the caller only in enrolment mode; otherwise it comes
            // from the filter popup.
            mSubjectId = getIntent().getStringExtra("subject_id");
        }
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText(isForInputData ? "选择班级" : "班级");
        showBackButton();
        mRightSecondManagerBt.setImageResource(R.drawable.icon_search_bt);
        if (!isForInputData) {
            // 筛选按钮；右侧文字是添加
            mRightManagerBt.setImageResource(R.drawable.icon_condition);
            mRightManagerBt.setOnClickListener(v -> showFilter());
        }
        // The add text appears when choosing a class for enrolment, or for institution-role users
        // who are only browsing.
        if (isForInputData || (UserInfoMangager.getIsInstitutionRole(this) && !isForSign && !isForChangeClass)) {
            setRightManagerTv("添加");
        }
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                // Pull-to-refresh restarts at page 1, so onNext clears the list before adding.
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
        // Swipe-to-delete is offered only in browse mode and only to institution-role users.
        if (UserInfoMangager.getIsInstitutionRole(this) && !isForInputData && !isForSign && !isForChangeClass) {
            // 左滑删除班级(第 0 行是空白头)
            mRefreshableRecyclerView.getRecyclerview().setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
                // Only rows of view type 1 get the delete menu, so the header row has none.
                if (viewType == 1) {
                    swipeRightMenu.addMenuItem(new SwipeMenuItem(this).setBackgroundDrawable(R.drawable.red_drawable)
                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setWidth(AppUtil.dip2px(this, 80))
                            .setHeight(AppUtil.dip2px(this, 65)));
                }
            });
            mRefreshableRecyclerView.getRecyclerview().setSwipeMenuItemClickListener((closeable, adapterPosition, menuPosition, direction) -> {
                closeable.smoothCloseMenu();
                // Adapter positions count the blank header as 0, so adapter position 3 is
                // mClassList index 2.
                deleteClass(mClassList.get(adapterPosition - 1).excute_id);
            });
        }
    }

    @Override
    protected void loadData() {
        ApiProvider.getInstance().getClassHomeList(this, mQuery, String.valueOf(mPage), mTeacherId, mTeacherId, mSubjectId, "");
    }

    @Override
    public void onCompleted() {
        // The refresh indicator is turned off 100 ms after completion, posted through mHandler.
        mHandler.postDelayed(() -> mRefreshableRecyclerView.setRefreshing(false), 100);
    }

    @Override
    public void onError(Throwable e) {
        RetrofitSingleton.disposeFailureInfo(e, this);
        mRefreshableRecyclerView.setRefreshing(false);
        // A failed later page rolls mPage back, so the next load-more asks for the same page
        // again. Page 1 is never lowered.
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void onNext(ClassList classList) {
        if (mPage == 1) {
            mClassList.clear();
        }
        for (ClassInfo classInfo : classList.excute_list) {
            // When dismissNoStudent is set, classes whose student_num is exactly "0" are skipped;
            // any other value, including null, is kept.
            if (!dismissNoStudent || !"0".equals(classInfo.student_num)) {
                mClassList.add(classInfo);
            }
        }
        // The list is drawn first. The page-size test that follows counts the server's rows before
        // filtering, so a page of 10 rows with 3 empty classes still allows load-more.
        setApapter();
        // 不足 10 条为最后一页
        mAdapter.canLoadMore(classList.excute_list.size() >= 10);
    }

    private void setApapter() {
        // The adapter is created on the first response and reused afterwards, so its header and
        // listeners are set only once.
        if (mAdapter == null) {
            mAdapter = new ClassAdapter(this, mClassList);
            mAdapter.setOnItemClickListener((adapterView, view, position, id) -> onClassClick(mClassList.get(position)));
            // Load-more from the adapter takes the same path as the pull list's load-more
            // callback.
            mAdapter.setLoadMoreListener(() -> {
                mPage++;
                loadData();
            });
            mAdapter.setHeaderView(new BaseBlankHeaderView(this).getView());
            mRefreshableRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void onClassClick(ClassInfo classInfo) {
        Intent aIntent;
        // Enrolment mode returns the class through the event bus and closes without starting any
        // screen.
        if (isForInputData) {
            EventBus.getDefault().post(new SelectClassEvent(classInfo));
            finish();
            return;
        } else if (isForSign) {
            aIntent = new Intent(this, DoRollCallAct.class);
            aIntent.putExtra("isSignClass", "1");
            aIntent.putExtra("courseId", classInfo.excute_id);
            aIntent.putExtra("helperSignTeacherId", mHelperSignTeacherId);
        } else if (isForChangeClass) {
            aIntent = new Intent(this, ChangeClassPlanAct.class);
            // Extra keys differ by target: the plan screen reads "excute_id", the detail screen
            // reads "excuteId" and the roll-call screen reads "courseId".
            aIntent.putExtra("excute_id", classInfo.excute_id);
        } else {
            aIntent = new Intent(this, ClassDetailAct.class);
            aIntent.putExtra("excuteId", classInfo.excute_id);
        }
        startActivity(aIntent);
    }

    private void deleteClass(String excuteId) {
        ApiProvider.getInstance().deleteClassData(new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                RetrofitSingleton.disposeFailureInfo(e, ClassHomeListAct.this);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    SuperToast.show("删除成功", ClassHomeListAct.this);
                    // After a successful delete the list reloads from page 1 rather than removing
                    // the row locally.
                    mPage = 1;
                    loadData();
                } else {
                    SuperToast.show(baseResponse.RET_DESC, ClassHomeListAct.this);
                }
            }
        }, excuteId);
    }

    /**
     * 新建班级；从报名页来时带上所报课程
     */
    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
        if (isForInputData) {
            Intent aIntent = new Intent(this, AddNewClassAct.class);
            aIntent.putExtra("isForInputData", "1");
            // The subject info that the enrolment screen passed in is forwarded to the new-class
            // screen.
            aIntent.putExtra("subjectInfo", getIntent().getStringArrayListExtra("subjectInfo"));
            startActivity(aIntent);
        } else {
            startActivity(new Intent(this, AddNewClassAct.class));
        }
    }

    /**
     * 同一个筛选弹窗反复打开，记得已选的老师和课程，再点一次即取消
     */
    private void showFilter() {
        // The popup is created once and reused, so it keeps its selection between openings.
        if (mFilterPW != null) {
            mFilterPW.show(getSupportFragmentManager(), "");
            return;
        }
        mFilterPW = new PXFTeacherAndClassFilterPW(dialog -> {
        });
        mFilterPW.setOnSelctedConditionCallback(new PXFTeacherAndClassFilterPW.OnSelctedConditionCallback() {
            @Override
            public void selectTeacherId(String id) {
                mTeacherId = id;
                // Each filter change restarts paging from page 1.
                mPage = 1;
                loadData();
            }

            @Override
            public void selectSubjectId(String id) {
                mSubjectId = id;
                mPage = 1;
                loadData();
            }
        });
        mFilterPW.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onRightSecondManagerBtClick() {
        super.onRightSecondManagerBtClick();
        showSearchView(true);
    }

    @Override
    protected void startSearch(String searchKey) {
        super.startSearch(searchKey);
        // Searching and cancelling both restart at page 1; cancelling also clears the query.
        mQuery = searchKey;
        mPage = 1;
        loadData();
    }

    @Override
    protected void cancleSearch() {
        super.cancleSearch();
        mQuery = "";
        mPage = 1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicStringEvent(PublicStringEvent event) {
        // Reloads after a class is added elsewhere; other event titles are ignored.
        if (event.eventTitle.equals("ADD_NEW_CLASS_SUCCESS")) {
            mPage = 1;
            loadData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen comes back, so registration is guarded against
        // happening twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering only here keeps events arriving while the screen is stopped, for example
        // while the new-class screen is on top.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
