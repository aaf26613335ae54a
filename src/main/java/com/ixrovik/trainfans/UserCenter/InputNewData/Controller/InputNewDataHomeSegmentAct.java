/*
 * Lists the user's sign-up records in two segments, loaded page by page, and refills the shown
 * segment after any change. isShowingEdit picks the adapter on screen and the status code that
 * status() sends. Each request builds a ListObserver that remembers that segment and the page it
 * asked for. Refresh, segment switches, deletes, uploads and the INPUT_NEWDATA_SUCCESS event all
 * set the inherited mPage to 1 before loadData, so the list is replaced, while loadMore appends.
 * The role, read once in initVariables, fixes the segment titles, the status codes and whether the
 * upload footer exists.
 */
package com.ixrovik.trainfans.UserCenter.InputNewData.Controller;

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
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModel;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModelList;
import com.ixrovik.trainfans.UserCenter.InputNewData.View.InputDataFooterView;
import com.ixrovik.trainfans.UserCenter.InputNewData.View.InputDataListAdapter;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import rx.Observer;

/**
 * 报名资料，分两段：老师是未上传("0"，可删除，下方一键上传)和已上传("1")；机构是待录入("1"，可删除)
 * 和已录入("2")。添加打开 InputDataAct，点选未完成的一条带着它的 data_id 打开 InputDataAct，
 * 在那里录入或修改这一条。
 */
public class InputNewDataHomeSegmentAct extends BaseActivity {
    RelativeLayout mContainer;
    RefreshableRecyclerView mRefreshableRecyclerView;
    InputDataListAdapter mEditAdapter;
    InputDataListAdapter mDoneAdapter;
    ArrayList<InputDataModel> mEditList = new ArrayList<>();
    ArrayList<InputDataModel> mDoneList = new ArrayList<>();
    boolean isShowingEdit = true;
    boolean isInstitution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_erp_studentlist_home);
        ButterKnife.bind(this);
        // The layout is set and mContainer is found ahead of super.onCreate, because initViews
        // adds the list view to mContainer and the container has to exist by then.
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        isInstitution = UserInfoMangager.getIsInstitutionRole(this);
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        showBackButton();
        showSegmentControl(isInstitution ? "待录入" : "未上传", isInstitution ? "已录入" : "已上传");
        setRightManagerTv("添加");
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                // A pull-to-refresh restarts at page 1, so ListObserver clears the shown list
                // before adding. loadMore raises the page so the next page is appended; after
                // pages 1 and 2 the list holds both.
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
        mEditAdapter = new InputDataListAdapter(this, mEditList, true);
        mEditAdapter.setHeaderView(new BaseBlankHeaderView(this).getView());
        mEditAdapter.setOnItemClickListener((parent, view, position, id) -> {
            InputDataModel data = mEditList.get(position);
            Intent aIntent = new Intent(this, InputDataAct.class);
            aIntent.putExtra("data_id", data.data_id);
            aIntent.putExtra("real_name", data.student_name);
            aIntent.putExtra("sex", data.sex);
            aIntent.putExtra("mobile", data.mobile);
            startActivity(aIntent);
        });
        // Only teachers get the upload-all footer, and tapping it calls uploadAll.
        if (!isInstitution) {
            mEditAdapter.setFooterView(new InputDataFooterView(this, v -> uploadAll()).getView());
        }
        mDoneAdapter = new InputDataListAdapter(this, mDoneList, false);
        mDoneAdapter.setHeaderView(new BaseBlankHeaderView(this).getView());
        mRefreshableRecyclerView.setAdapter(mEditAdapter);
        // 未完成的一段左滑删除(第 0 行是空白头)
        mRefreshableRecyclerView.getRecyclerview().setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
            // The menu is built only while the unfinished segment is on screen and only for view
            // type 1, so rows of the finished segment cannot be swiped to delete.
            if (isShowingEdit && viewType == 1) {
                swipeRightMenu.addMenuItem(new SwipeMenuItem(this).setBackgroundDrawable(R.drawable.red_drawable)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(AppUtil.dip2px(this, 80))
                        .setHeight(AppUtil.dip2px(this, 65)));
            }
        });
        mRefreshableRecyclerView.getRecyclerview().setSwipeMenuItemClickListener((closeable, adapterPosition, menuPosition, direction) -> {
            closeable.smoothCloseMenu();
            // adapterPosition counts the blank header, so 1 is subtracted to index mEditList; the
            // first record, at adapter position 1, is mEditList.get(0). ChangeObserver reloads
            // page 1 once the server accepts the delete.
            ApiProvider.getInstance().deleteOperataData(new ChangeObserver("删除成功"), mEditList.get(adapterPosition - 1).data_id);
        });
    }

    /**
     * Gives the status code for the segment now shown. An institution on the right segment sends
     * "2", and a teacher on the left segment sends "0".
     */
    private String status() {
        if (isInstitution) {
            return isShowingEdit ? "1" : "2";
        }
        return isShowingEdit ? "0" : "1";
    }

    @Override
    protected void loadData() {
        ApiProvider.getInstance().requestNoUploadDatalist(new ListObserver(), String.valueOf(mPage), status(), "", "");
    }

    /**
     * 一页资料，放进请求时所在的那一段
     */
    private class ListObserver implements Observer<InputDataModelList> {
        /**
         * These values are captured when the request is made, so a reply that arrives after the
         * user switches segments still goes into the list it was asked for, not the one now shown.
         * mAskedPage lets a page-1 reply clear its list even if mPage has moved on since.
         */
        boolean mEdit = isShowingEdit;
        int mAskedPage = mPage;

        @Override
        public void onCompleted() {
            mRefreshableRecyclerView.setRefreshing(false);
        }

        @Override
        public void onError(Throwable e) {
            mRefreshableRecyclerView.setRefreshing(false);
            RetrofitSingleton.disposeFailureInfo(e, InputNewDataHomeSegmentAct.this);
        }

        @Override
        public void onNext(InputDataModelList inputDataModelList) {
            ArrayList<InputDataModel> list = mEdit ? mEditList : mDoneList;
            InputDataListAdapter adapter = mEdit ? mEditAdapter : mDoneAdapter;
            if (mAskedPage == 1) {
                list.clear();
            }
            list.addAll(inputDataModelList.data_list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSegmentLeftClick() {
        // The flag is set before loadData because status() and the new ListObserver both read it.
        // The adapter is swapped first so that the reply updates the list on screen.
        isShowingEdit = true;
        mRefreshableRecyclerView.setAdapter(mEditAdapter);
        mPage = 1;
        loadData();
    }

    @Override
    protected void onSegmentRightClick() {
        isShowingEdit = false;
        mRefreshableRecyclerView.setAdapter(mDoneAdapter);
        mPage = 1;
        loadData();
    }

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
        startActivity(new Intent(this, InputDataAct.class));
    }

    private void uploadAll() {
        // An empty unfinished list only shows a toast and sends no request. The upload itself is
        // keyed by the logged-in member id, not by the records in the list.
        if (mEditList.isEmpty()) {
            SuperToast.show("没有要上传的资料", this);
            return;
        }
        ApiProvider.getInstance().uploadData(new ChangeObserver("上传成功"), UserInfoMangager.getLoginMemberId(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicStringEvent(PublicStringEvent event) {
        if (event.eventTitle.equals("INPUT_NEWDATA_SUCCESS")) {
            mPage = 1;
            loadData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run many times for one instance, so the check keeps EventBus from
        // registering twice. Unregistering waits for onDestroy, so events still arrive while the
        // activity is stopped.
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
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 删除或上传后重新读取
     */
    private class ChangeObserver implements Observer<BaseResponse> {
        /**
         * This text is toasted when the server reports success. On failure the server's RET_DESC
         * is shown instead, and the list is left as it is.
         */
        String mSuccessTip;

        ChangeObserver(String successTip) {
            mSuccessTip = successTip;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            RetrofitSingleton.disposeFailureInfo(e, InputNewDataHomeSegmentAct.this);
        }

        @Override
        public void onNext(BaseResponse baseResponse) {
            if (baseResponse.isSuccess()) {
                SuperToast.show(mSuccessTip, InputNewDataHomeSegmentAct.this);
                mPage = 1;
                loadData();
            } else {
                SuperToast.show(baseResponse.RET_DESC, InputNewDataHomeSegmentAct.this);
            }
        }
    }
}
