/*
 * Collects feedback text. Once it holds something other than whitespace, the screen thanks the
 * user and closes; a blank entry only shows a prompt to type something.
 */
package com.ixrovik.trainfans.UserCenter.Setting.Controller;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.R;

/**
 * 意见反馈：一个输入框和提交按钮。服务端没有反馈接口(ApiProvider 里没有)，所以提交只检查内容不为空，
 * 道谢后关闭，文字不发往任何地方。
 */
public class FeedbackAct extends BaseActivity {
    EditText mFeedbackInputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_layout);
        ButterKnife.bind(this);
        mFeedbackInputView = (EditText) findViewById(R.id.et_feedback);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        mCenterTitle.setText("意见反馈");
        // Empty right-hand text leaves the header's manager button without a label.
        setRightManagerTv("");
        showBackButton();
        findViewById(R.id.rlv_submit).setOnClickListener(v -> onClickSubmit());
    }

    @Override
    protected void loadData() {
    }

    private void onClickSubmit() {
        // trim makes an input of only spaces or line breaks count as empty, so it is rejected like
        // a blank field.
        if (TextUtil.isEmpty(mFeedbackInputView.getText().toString().trim())) {
            SuperToast.show("请输入反馈内容", this);
        } else {
            SuperToast.show("感谢您的反馈", this);
            finish();
        }
    }
}
