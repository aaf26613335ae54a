/*
 * Shows the paged renewal-warning list, lets the user search it, swipe a row to ignore it or to
 * open an SMS screen, and set the warning term through a picker. List requests go through
 * ApiProvider with this activity as the Observer, so every page, search result and reload arrives
 * in onNext. onNext fills either the browse list or the search list and then copies the active one
 * into mAllWarningList, the list that the adapter, swipe menu and row clicks all index. mPage
 * tracks the page being requested and is stepped back on failure, while mBrowsePage keeps the
 * browse page while a search is open.
 */
package com.ixrovik.trainfans.ERP.RenewWarning.Controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Bill.Controller.RenewBillAct;
import com.ixrovik.trainfans.ERP.RenewWarning.Model.RenewWarning;
import com.ixrovik.trainfans.ERP.RenewWarning.Model.RenewWarningHomeList;
import com.ixrovik.trainfans.ERP.RenewWarning.View.RenewWarningAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.UserCenter.InputNewData.Controller.InputDataAct;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.ixrovik.trainfans.Widgt.ValuePicker.CustomDatePicker;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class RenewWarningHomeAct extends BaseActivity implements Observer<RenewWarningHomeList>{

    @Bind(R.id.container_layout)
    RelativeLayout mContainer;
    @Bind(R.id.rlv_header_tipview)
    RelativeLayout headerTipView;
    @Bind(R.id.tv_error_tip_text)
    TextView switchCntView;
    RefreshableRecyclerView mRefreshableRecyclerView;
    RenewWarningAdapter mAdapter;
    /**
     * The adapter keeps this exact list, so setApapter clears and refills it from mWarningList or
     * mSarchWarningList rather than assigning a new list.
     */
    ArrayList<RenewWarning> mAllWarningList = new ArrayList<>();
    ArrayList<RenewWarning> mWarningList = new ArrayList<>();
    ArrayList<RenewWarning> mSarchWarningList = new ArrayList<>();
    private CustomDatePicker mSwitchCntPicker;
    /**
     * Set by the first search-button press and cleared by cancleSearch; it decides which list
     * onNext fills and whether loadData sends the keyword.
     */
    boolean isSearchIng = false;
    String mSearchKey = "";
    /**
     * The browse page saved when a search starts and restored by cancleSearch.
     */
    int mBrowsePage = 1;
    RenewWarningHomeList mRenewWarningHomeList ;
    /**
     * Starting value for the term picker; 10 until the first response, then taken from each
     * response's warning_term.
     */
    int showSwitchCnt = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound here because initViews and setTipLayout read mContainer,
        // headerTipView and switchCntView.
        setContentView(R.layout.activity_erp_ernew_warning_home);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // The value chosen in the picker is sent as the new warning term. On success, page one is
        // reloaded with an empty keyword, and that list response reaches onNext, which hides the
        // progress HUD. On failure the HUD is hidden here instead.
        mSwitchCntPicker = new CustomDatePicker(this, time -> {
            showProgressHUD(this, "设置中...");
            ApiProvider.getInstance().refreshWarningTermCnt(String.valueOf(time), new Observer<BaseResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressHUD();
                    RetrofitSingleton.disposeFailureInfo(e, RenewWarningHomeAct.this);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    if (baseResponse.isSuccess()) {
                        mPage = 1;
                        ApiProvider.getInstance().getRenewWarningHomeList(RenewWarningHomeAct.this, "", String.valueOf(mPage));
                    }else{
                        dismissProgressHUD();
                        SuperToast.show(baseResponse.RET_DESC,RenewWarningHomeAct.this);
                    }
                }
            });
        });
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        mCenterTitle.setText("续费预警");
        mRightManagerBt.setImageResource(R.drawable.icon_search_bt);
        mRightSecondManagerBt.setImageResource(R.drawable.icon_renewcount_settting);
        showBackButton();
        // Pull-to-refresh restarts at page one. The pull-up load-more advances mPage before it
        // requests, and onError steps it back if that request fails.
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                mPage = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                mPage = mPage + 1;
                loadData();
            }
        });;
        mContainer.addView(mRefreshableRecyclerView.getView());
        // Every row gets the same two right-side items, and their order fixes menuPosition in the
        // click listener below: 0 is ignore, 1 is send message.
        mRefreshableRecyclerView.getRecyclerview().setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
            SwipeMenuItem dismissItem = new SwipeMenuItem(this)
                    .setBackgroundDrawable(R.drawable.dray_background)
                    .setText("忽略")
                    .setTextColor(Color.WHITE)
                    .setWidth(AppUtil.dip2px(this, 80))
                    .setHeight(AppUtil.dip2px(this, 65));
            SwipeMenuItem sendMessageItem = new SwipeMenuItem(this)
                    .setBackgroundDrawable(R.drawable.red_688df8)
                    .setText("发信息")
                    .setTextColor(Color.WHITE)
                    .setWidth(AppUtil.dip2px(this, 90))
                    .setHeight(AppUtil.dip2px(this, 65));
            swipeRightMenu.addMenuItem(dismissItem);
            swipeRightMenu.addMenuItem(sendMessageItem);
        });
        // adapterPosition indexes mAllWarningList, the list the adapter shows, so the apply_id
        // taken belongs to the row that was swiped.
        mRefreshableRecyclerView.getRecyclerview().setSwipeMenuItemClickListener((closeable, adapterPosition, menuPosition, direction) -> {
            closeable.smoothCloseMenu();
            if (menuPosition == 0) {
                showDismissTip(mAllWarningList.get(adapterPosition).apply_id);
            }else {
                forwardToSendMessage(mAllWarningList.get(adapterPosition).apply_id);
            }
        });
        mRefreshableRecyclerView.autoRefresh();
    }

    @Override
    protected void loadData() {
        // The keyword is sent only while searching, so paging in search mode stays within the
        // search; browse requests send an empty keyword.
        ApiProvider.getInstance().getRenewWarningHomeList(this, isSearchIng ? mSearchKey : "", String.valueOf(mPage));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.unbind(this);
    }
    @Override
    public void onCompleted() {
        mHandler.postDelayed(() -> mRefreshableRecyclerView.setRefreshing(false), 50);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, this);
        // Undoes the page step of a failed request so the next load-more asks for the same page
        // again. For example, if the request for page 3 fails, mPage goes back to 2. Page one is
        // never decremented.
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void onNext(RenewWarningHomeList renewWarningHomeList) {
        dismissProgressHUD();
        if (isSearchIng) {
            mSarchWarningList.clear();
            mSarchWarningList.addAll(renewWarningHomeList.warning_list);
        }else {
            // Page one starts the browse list over and later pages are appended, so two full pages
            // of 10 rows give 20 rows.
            if (mPage == 1) {
                mWarningList.clear();
            }
            mWarningList.addAll(renewWarningHomeList.warning_list);
        }
        mRenewWarningHomeList = renewWarningHomeList;
        setTipLayout();
        setApapter();
        // A page shorter than 10 rows is taken as the last one. A 7-row page turns load-more off,
        // while a page of exactly 10 keeps it on, so the next load-more may return an empty page.
        if (renewWarningHomeList.warning_list.size()<10) {
            mAdapter.canLoadMore(false);
        }else {
            mAdapter.canLoadMore(true);
        }
    }

    /**
     * Rebuilds mAllWarningList from whichever list is active. The adapter and its listeners are
     * created on the first call only; later calls just notify the adapter that its list was
     * refilled.
     */
    private void setApapter() {
        mAllWarningList.clear();
        if (isSearchIng) {
            mAllWarningList.addAll(mSarchWarningList);
        }else {
            mAllWarningList.addAll(mWarningList);
        }
        if (mAdapter == null) {
            mAdapter = new RenewWarningAdapter(this, mAllWarningList);
            mAdapter.setOnItemClickListener((adapterView, view, position, id) -> {
                // Rows whose excute_charge_type is "1" open the renewal bill for their apply_id.
                // Any other value, null included, opens data entry prefilled with the teacher id,
                // name, sex and mobile and flagged as a renewal.
                if ("1".equals(mAllWarningList.get(position).excute_charge_type)) {
                    Intent aIntent = new Intent(this, RenewBillAct.class);
                    aIntent.putExtra("applyId", mAllWarningList.get(position).apply_id);
                    startActivity(aIntent);
                }else {
                    Intent aIntent = new Intent(this, InputDataAct.class);
                    aIntent.putExtra("submit_member_id", mAllWarningList.get(position).apply_teacher_id);
                    aIntent.putExtra("real_name", mAllWarningList.get(position).real_name);
                    aIntent.putExtra("sex", mAllWarningList.get(position).sex);
                    aIntent.putExtra("mobile", mAllWarningList.get(position).mobile);
                    aIntent.putExtra("isForRenew", true);
                    startActivity(aIntent);
                }
            });
            // Load-more also pages search requests through loadData, which sends the current
            // search keyword.
            mAdapter.setLoadMoreListener(() -> {
                mPage++;
                loadData();
            });
            mRefreshableRecyclerView.setAdapter(mAdapter);
        }else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setTipLayout() {
        headerTipView.setVisibility(View.VISIBLE);
        switchCntView.setText(mRenewWarningHomeList.warning_desc);
        // warning_term has to be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException.
        showSwitchCnt = Integer.parseInt(mRenewWarningHomeList.warning_term);
    }

    //头部View的点击事件
    //搜索点击
    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
        showSearchView(true);
        // The browse page is saved only on the first press, so pressing search again during a
        // search does not overwrite it with a search page number.
        if (!isSearchIng) {
            mBrowsePage = mPage;
        }
        isSearchIng = true;
    }

    //设置点击
    @Override
    protected void onRightSecondManagerBtClick() {
        super.onRightSecondManagerBtClick();
        // The picker opens at the term from the latest response.
        mSwitchCntPicker.show(showSwitchCnt);
    }

    private void forwardToSendMessage(String applyId) {
        Intent aIntent = new Intent(this, SendRewarningSMSAct.class);
        aIntent.putExtra("applyId", applyId);
        startActivity(aIntent);
    }

    private void showDismissTip(String applyId){
        // No confirmation is shown; the ignore request is sent at once.
        doDismiss(applyId);
    }

    private void doDismiss(String applyId) {
        showProgressHUD(this, "设置中...");
        ApiProvider.getInstance().igNoreWarning(applyId, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgressHUD();
                RetrofitSingleton.disposeFailureInfo(e, RenewWarningHomeAct.this);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                dismissProgressHUD();
                if (baseResponse.isSuccess()) {
                    SuperToast.show("设置成功", RenewWarningHomeAct.this);
                    // An open search is cancelled first, so the reload of page one after a
                    // successful ignore runs in browse mode with an empty keyword.
                    if (isSearchIng) {
                        cancleSearch();
                    }
                    mPage = 1;
                    loadData();
                }else {
                    SuperToast.show(baseResponse.RET_DESC, RenewWarningHomeAct.this);
                }
            }
        });
    }

    //搜索功能
    @Override
    protected void startSearch(String searchKey) {
        super.startSearch(searchKey);
        // Storing the keyword lets later loadData calls, such as load-more, send the same search.
        mSearchKey = searchKey;
        mPage = 1;
        ApiProvider.getInstance().getRenewWarningHomeList(this, searchKey, String.valueOf(mPage));
    }

    @Override
    protected void cancleSearch() {
        super.cancleSearch();
        isSearchIng = false;
        // Restores the saved browse page and shows the browse list already held in memory, without
        // a new request.
        mPage = mBrowsePage;
        setApapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicStringEvent(PublicStringEvent event) {
        // A finished repayment reloads page one in the current mode, which includes the keyword if
        // a search is open.
        if (event.eventTitle.equals("REPAY_MONEY_SUCCESS")) {
            mPage = 1;
            loadData();
        }
    }

    @Override
    protected void onStart() {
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

}
