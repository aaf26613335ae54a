/*
 * Writes one group message to the classes chosen on the page before. mSelectedClassesList is the
 * only state: it fills the receiver line, becomes the message title through receiverNames, and
 * becomes the receive_data array at send time. MessageReceiverListAct gets a copy of the list and
 * sends back RemoveMsgReceiverEvent with a position, which this page removes from its own list.
 * Registration on the event bus lasts from the first onStart to onDestroy, so removals made while
 * this page is stopped still arrive.
 */
package com.ixrovik.trainfans.ERP.GroupSendMsg.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageClass;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageExcuteId;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.RemoveMsgReceiverEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import rx.Observer;

/**
 * 写群发消息：收件的班级来自上一页的选择("selectClass")，点接收人可在列表里移除班级，
 * 标题栏右边的"发送"把内容发给剩下的班级。
 */
public class SendMsgAct extends BaseActivity {
    TextView                    mReceiverTv;
    EditText                    mContentEt;
    /**
     * The caller must pass "selectClass". Without it, initVariables sets this to null, and the
     * loops in receiverNames and in send would throw.
     */
    ArrayList<MessageClass>     mSelectedClassesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sendmsg_layout);
        ButterKnife.bind(this);
        mReceiverTv = (TextView) findViewById(R.id.tv_receiver);
        mContentEt = (EditText) findViewById(R.id.et_msg_content);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mSelectedClassesList = (ArrayList<MessageClass>) getIntent().getSerializableExtra("selectClass");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        mCenterTitle.setText("群发消息");
        setRightManagerTv("发送");
        showBackButton();
        showReceivers();
        // 接收人列表拿到的是这份选择的副本，移除时发回位置(RemoveMsgReceiverEvent)
        findViewById(R.id.rlv_receiver).setOnClickListener(v -> {
            Intent aIntent = new Intent(this, MessageReceiverListAct.class);
            aIntent.putExtra("selectClass", mSelectedClassesList);
            startActivity(aIntent);
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * 接收人：班级名字用顿号连起来，也作为消息的标题(dynamic_title)发出去。
     */
    private String receiverNames() {
        StringBuilder names = new StringBuilder();
        for (MessageClass messageClass : mSelectedClassesList) {
            // The separator goes only between names. For example, classes A, B and C give "A、B、C",
            // with nothing at either end.
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(messageClass.excute_name);
        }
        return names.toString();
    }

    private void showReceivers() {
        mReceiverTv.setText(receiverNames());
    }

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
        String content = mContentEt.getText().toString().trim();
        // Text that is empty after trimming spaces is refused with a toast, and no request is
        // sent.
        if (TextUtil.isEmpty(content)) {
            SuperToast.show("请输入消息内容", this);
            return;
        }

        // receive_data: 每个班级一个 {excute_id}
        ArrayList<MessageExcuteId> excuteIds = new ArrayList<>();
        for (MessageClass messageClass : mSelectedClassesList) {
            excuteIds.add(new MessageExcuteId(messageClass.excute_id));
        }
        JSONArray receiveData;
        try {
            // Gson turns each MessageExcuteId into one JSON object, and org.json reparses the
            // result as the array the API takes. If parsing fails, the method returns with no
            // message to the user.
            receiveData = new JSONArray(new Gson().toJson(excuteIds));
        } catch (JSONException e) {
            return;
        }

        // The progress HUD is dismissed in both onCompleted and onError, so every way the request
        // can end clears it.
        showProgressHUD(this, "发送中");
        // The receiver names are rebuilt here, so removals made on the receiver page are part of
        // the title. The receiver type is always "班级".
        ApiProvider.getInstance().requestSendMessage(receiverNames(), content, "班级", receiveData, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                dismissProgressHUD();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressHUD();
                RetrofitSingleton.disposeFailureInfo(e, SendMsgAct.this);
            }

            @Override
            public void onNext(BaseResponse response) {
                if (response.isSuccess()) {
                    SuperToast.show("发送成功", SendMsgAct.this);
                    // The page closes only on success. On a server refusal the typed text stays,
                    // so the user can send it again.
                    finish();
                } else {
                    SuperToast.show(response.RET_DESC, SendMsgAct.this);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveMsgReceiverEvent(RemoveMsgReceiverEvent event) {
        // This removes by the position the receiver page reports. That position matches this list
        // only while the copy and this list change in step, one removal at a time.
        mSelectedClassesList.remove(event.postion);
        showReceivers();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check stops a second register call when the page is shown again.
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
}
