/*
 * Reads a title and an address from the intent and sets the title. It then loads the address into
 * a WebView that has scripting turned on and keeps link navigation inside itself.
 */
package com.ixrovik.trainfans.Base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

/**
 * Shows a web page under the title bar. Extras: "titleStr" is the title, "outLintStr" the address
 * of the page.
 */
public class SimpleOutLinkAct extends BaseActivity {

    private String mTitleStr;
    private String mOutLinkStr;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before ButterKnife.bind, since binding looks up views in it, and
        // both come before super.onCreate.
        setContentView(R.layout.activity_simple_outlink_layout);
        // Binds the title bar through BaseActivity$$ViewBinder.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mTitleStr = getIntent().getStringExtra("titleStr");
        mOutLinkStr = getIntent().getStringExtra("outLintStr");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        showBackButton();
        mCenterTitle.setText(mTitleStr);
        mWebView = findViewById(R.id.wv_outlink);
        // The pages are scripted, and links open in this view rather than in a browser.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadData() {
        // The address is used exactly as it was passed in the extra.
        mWebView.loadUrl(mOutLinkStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreate.
        ButterKnife.unbind(this);
    }
}
