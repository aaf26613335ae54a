/*
 * Shows the group messages sent so far, fetched in one unpaged request. Every refresh replaces the
 * whole list. Tapping a row opens MessageReceiverListAct with that message's dynamic_id.
 */
package com.ixrovik.trainfans.ERP.GroupSendMsg.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageHistory;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageHistoryList;
import com.ixrovik.trainfans.ERP.GroupSendMsg.View.MsgHistoryAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;

import rx.Observer;

/**
 * 消息记录：发过的群发消息，一次取全(接口不分页)；点一条看它的接收班级。
 */
public class MsgRecordListAct extends BaseActivity implements Observer<MessageHistoryList> {
    RelativeLayout              mContainer;
    RefreshableRecyclerView     mRefreshableRecyclerView;
    MsgHistoryAdapter           mAdapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled, never reassigned.
     */
    ArrayList<MessageHistory>   mHistoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        mCenterTitle.setText("消息记录");
        showBackButton();
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                // A refresh asks for the whole history again; there is no page number to reset.
                loadData();
            }

            @Override
            public void loadMore() {
            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());
        mAdapter = new MsgHistoryAdapter(this, mHistoryList);
        // The position indexes mHistoryList directly, and no header is set on this adapter.
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            Intent aIntent = new Intent(this, MessageReceiverListAct.class);
            aIntent.putExtra("dynamic_id", mHistoryList.get(position).dynamic_id);
            startActivity(aIntent);
        });
        mRefreshableRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        ApiProvider.getInstance().requestMessageHistory(this);
    }

    @Override
    public void onCompleted() {
        // The spinner stops both on success and on error.
        mRefreshableRecyclerView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e, this);
    }

    @Override
    public void onNext(MessageHistoryList messageHistoryList) {
        // Each reply replaces everything shown, so a refresh never creates duplicate rows.
        mHistoryList.clear();
        mHistoryList.addAll(messageHistoryList.dynamic_list);
        mAdapter.notifyDataSetChanged();
    }
}
