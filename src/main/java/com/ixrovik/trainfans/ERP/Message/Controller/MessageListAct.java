/*
 * Lists the current user's messages in pages, shown with MsgHistoryAdapter rows. loadData requests
 * the page in mPage, and this activity receives the result as Observer. onNext clears the list on
 * page 1 and appends otherwise, and onError rolls the page back. Refresh restarts at page 1. The
 * refresh widget's load-more and the adapter's load-more listener both advance mPage before
 * loading.
 */
package com.ixrovik.trainfans.ERP.Message.Controller;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageHistory;
import com.ixrovik.trainfans.ERP.GroupSendMsg.View.MsgHistoryAdapter;
import com.ixrovik.trainfans.ERP.Message.Model.MessageList;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;

import rx.Observer;

/**
 * 消息：发给当前用户的消息，按页加载，一页10条。
 */
public class MessageListAct extends BaseActivity implements Observer<MessageList> {
    RelativeLayout              mContainer;
    RefreshableRecyclerView     mRefreshableRecyclerView;
    MsgHistoryAdapter           mAdapter;
    /**
     * Shared by reference with MsgHistoryAdapter and changed only in place.
     */
    ArrayList<MessageHistory>   mMessageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mContainer is found before super.onCreate, so it is set when initViews adds the list
        // into it.
        setContentView(R.layout.activity_erp_studentlist_home);
        ButterKnife.bind(this);
        mContainer = (RelativeLayout) findViewById(R.id.container_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("消息");
        showBackButton();
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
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
        mAdapter = new MsgHistoryAdapter(this, mMessageList);
        mAdapter.setLoadMoreListener(() -> {
            mPage++;
            loadData();
        });
        mRefreshableRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        ApiProvider.getInstance().requestMessageList(this, String.valueOf(mPage));
    }

    @Override
    public void onCompleted() {
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, this);
        // Step back after a failed page so another load-more retries it. A failed page 2 returns
        // mPage to 1, and the next load-more asks for 2 again. A failed page 1 leaves the old list
        // on screen.
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void onNext(MessageList messageList) {
        // A fresh first page drops everything listed before; pulling to refresh after three pages
        // leaves only page 1's rows.
        if (mPage == 1) {
            mMessageList.clear();
        }
        mMessageList.addAll(messageList.dynamic_list);
        mAdapter.notifyDataSetChanged();
        // 不满10条就是最后一页
        mAdapter.canLoadMore(messageList.dynamic_list.size() >= 10);
    }
}
