/*
 * Shows the classes that receive a message in a pull-to-refresh list, in one of two modes. With no
 * preselected classes in the intent, pages are requested from the API with this activity as the Rx
 * observer. Each onNext merges a page into mAllClassesList, the list that backs the single
 * adapter, and tapping a row opens the class detail screen. With a preselected set, that set is
 * shown directly without arrows. Its rows can then be swiped away, and each removal is posted on
 * the event bus by position. initVariables has to run before the auto-refresh started in
 * initViews, because loadData reads the extras it stores.
 */
package com.ixrovik.trainfans.ERP.GroupSendMsg.Controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.ERP.Class.Controller.ClassDetailAct;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageClass;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageClassList;
import com.ixrovik.trainfans.ERP.GroupSendMsg.View.MessageClassAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.RemoveMsgReceiverEvent;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class MessageReceiverListAct extends BaseActivity implements Observer<MessageClassList>
{
    @Bind(R.id.container_layout)
    RelativeLayout              mContainer;
    @Bind(R.id.tv_basetitle_cetener)
    TextView                    mCenterTitle;

    RefreshableRecyclerView     mRefreshableRecyclerView;
    MessageClassAdapter         mAdapter;
    ArrayList<MessageClass>     mAllClassesList = new ArrayList<>();
    ArrayList<MessageClass>     mSelectedClassesList = new ArrayList<>();
    String                      mDynamicId = "";

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // The content view is set and bound before super.onCreate, so mContainer and mCenterTitle
        // are already set if anything reached from the base onCreate uses them.
        setContentView(R.layout.activity_erp_message_home);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override protected void initVariables()
    {
        mDynamicId = getIntent().getStringExtra("dynamic_id");
        // A missing extra yields null. It is replaced by an empty list, so loadData's isEmpty
        // check picks the API path.
        mSelectedClassesList = (ArrayList<MessageClass>)getIntent().getSerializableExtra("selectClass");
        if (mSelectedClassesList == null)
        {
            mSelectedClassesList = new ArrayList<>();
        }
    }

    @Override protected void initViews(Bundle saveInstanceState)
    {
        mCenterTitle.setText("接收者列表");
        showBackButton();
        // refresh restarts paging at page 1 and loadMore advances the page. Both go through
        // loadData, so in preset mode either one just redisplays the selection.
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override public void refresh() {
                mPage = 1;
                loadData();
            }
            @Override public void loadMore() {
                mPage++;
                loadData();
            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());
        mRefreshableRecyclerView.autoRefresh();
    }

    @Override protected void loadData()
    {
        if (mSelectedClassesList.isEmpty())
        {
            // The result comes back through this activity's onNext, onCompleted or onError,
            // because the activity is passed as the observer.
            ApiProvider.getInstance().requestMessageReceiverList(this, mDynamicId);
        }
        else
        {
            // The preset selection replaces the list: the screen loads twice as it opens, and
            // appending showed every class twice.
            mAllClassesList.clear();
            mAllClassesList.addAll(mSelectedClassesList);
            setApapter();
            mAdapter.setShowArrow(false);
            // The swipe-to-delete menu is installed only in preset mode, so API-loaded rows cannot
            // be removed this way.
            setSwipeMenu();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override public void onCompleted() {
        mHandler.postDelayed(() -> mRefreshableRecyclerView.setRefreshing(false),50);
    }

    @Override public void onError(Throwable e)
    {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e,this);
    }

    @Override public void onNext(MessageClassList messageClassList)
    {
        // Page 1 replaces the list and later pages append to it. For example, pages of 10 and then
        // 4 rows give 14 rows in total.
        if (mPage == 1){
            mAllClassesList.clear();
        }
        mAllClassesList.addAll(messageClassList.excute_list);
        setApapter();
        // A page shorter than 10 rows is treated as the last one. A page of 10 keeps load-more on,
        // and a page of 9 turns it off.
        if(messageClassList.excute_list.size() < 10){
            mAdapter.canLoadMore(false);
        }else {
            mAdapter.canLoadMore(true);
        }
    }

    private void setApapter(){
        // The adapter is built once around mAllClassesList itself. Later calls only have to notify
        // it after that list has been changed in place.
        if(mAdapter == null){
            mAdapter = new MessageClassAdapter(this,mAllClassesList);
            mAdapter.setLoadMoreListener(() -> {
                mPage++;
                loadData();
            });
            mRefreshableRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener((parent, view, position, id) ->
            {
                // Row taps open class details only in API mode. With a preset selection they do
                // nothing.
                if(mSelectedClassesList.isEmpty())
                {
                    Intent aIntent = new Intent(this, ClassDetailAct.class);
                    aIntent.putExtra("excuteId", mAllClassesList.get(position).excute_id);
                    startActivity(aIntent);
                }
            });
        }else{
            mAdapter.notifyDataSetChanged();
        }
        mHandler.postDelayed(() -> mRefreshableRecyclerView.setRefreshing(false),50);
    }

    private void setSwipeMenu()
    {
        mRefreshableRecyclerView.getRecyclerview().setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) ->
        {
            SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                    .setBackgroundDrawable(R.drawable.red_drawable)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(AppUtil.dip2px(this, 80))
                    .setHeight(AppUtil.dip2px(this, 65));
            swipeRightMenu.addMenuItem(deleteItem);
        });
        // In preset mode both lists hold the same items in the same order, so one index fits both.
        // For example, deleting position 2 removes the third class from each list and posts
        // RemoveMsgReceiverEvent(2), so listeners can drop that same index.
        mRefreshableRecyclerView.getRecyclerview().setSwipeMenuItemClickListener((closeable,adapterPosition,menuPosition,direction) ->
        {
            closeable.smoothCloseMenu();
            mAdapter.notifyItemRemoved(adapterPosition);
            mAllClassesList.remove(adapterPosition);
            mSelectedClassesList.remove(adapterPosition);
            EventBus.getDefault().post(new RemoveMsgReceiverEvent(adapterPosition));
        });
    }
}
