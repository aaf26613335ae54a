/*
 * Shared screen scaffolding. It wires the title bar buttons to overridable hooks, runs the init
 * sequence, and offers segment tabs, a search bar, a progress dialog and an edge-swipe back
 * gesture. Subclasses override the empty hooks, such as onRightManagerBtClick, onSegmentLeftClick
 * and startSearch, rather than attaching listeners themselves. Every helper that touches the title
 * bar assumes its views are bound, so screens without one must avoid those helpers.
 */
package com.ixrovik.trainfans.Base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.infrastructure.utils.AppUtil;
import com.ixrovik.trainfans.R;

/**
 * Base of the app's screens. A screen sets its layout and binds its views (the title bar fields
 * through BaseActivity$$ViewBinder) before calling super.onCreate, which then runs
 * initVariables, initViews and loadData in turn.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Filled by BaseActivity$$ViewBinder and null on screens that bind no title bar; onCreate
     * tests mLeftManagerBt alone as the sign that all five are present.
     */
    protected TextView mCenterTitle;
    protected ImageView mLeftManagerBt;
    protected ImageView mRightManagerBt;
    protected ImageView mRightSecondManagerBt;
    protected TextView mRightManagerTv;

    /**
     * Created with the activity on the main thread, so posted work runs there.
     */
    protected Handler mHandler = new Handler();
    /**
     * Page of the list a screen loads; 1 is the first page.
     */
    protected int mPage = 1;

    /**
     * At most one dialog exists at a time; showProgressHUD and dismissProgressHUD keep this field
     * in step with it.
     */
    private ProgressDialog mProgressHUD;
    private boolean mSwipeBackEnable = true;
    private float mSwipeDownX;
    private float mSwipeDownY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The clicks are wired here and not in initViews, because many screens never call
        // super.initViews. Screens without the title bar (the home tabs) bind nothing.
        if (mLeftManagerBt != null) {
            mLeftManagerBt.setOnClickListener(v -> onLeftManagerBtClick());
            mRightManagerBt.setOnClickListener(v -> onRightManagerBtClick());
            mRightManagerTv.setOnClickListener(v -> onRightManagerBtClick());
            mRightSecondManagerBt.setOnClickListener(v -> onRightSecondManagerBtClick());
        }
        // Order matters: initViews may use values set in initVariables, and loadData runs last so
        // its results reach views that are ready.
        initVariables();
        initViews(savedInstanceState);
        loadData();
    }

    /**
     * 初始化   所有数据的初始化 放在这里
     */
    protected abstract void initVariables();

    /**
     * 初始化   View  事件 放在这里
     */
    protected void initViews(Bundle saveInstanceState) {
    }

    /**
     * 加载数据，也在刷新和加载更多时调用
     */
    protected abstract void loadData();

    protected void showBackButton() {
        // Requires the title bar to be bound; otherwise mLeftManagerBt is null.
        mLeftManagerBt.setVisibility(View.VISIBLE);
    }

    /**
     * The back action of the title bar.
     */
    protected void onLeftManagerBtClick() {
        finish();
    }

    /**
     * Called by the right-hand image button and by the right-hand text.
     */
    protected void onRightManagerBtClick() {
    }

    protected void onRightSecondManagerBtClick() {
    }

    /**
     * "" hides the right-hand text; any other text shows it.
     */
    protected void setRightManagerTv(String text) {
        mRightManagerTv.setText(text);
        // text must not be null, since isEmpty is called on it.
        mRightManagerTv.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Replaces the title with two tabs; the left one starts selected.
     */
    protected void showSegmentControl(String left, String right) {
        // The segment views are looked up on each call rather than bound, so only screens whose
        // layout contains them may call this.
        TextView leftTv = findViewById(R.id.tv_basetitle_segment_left);
        TextView rightTv = findViewById(R.id.tv_basetitle_segment_right);
        mCenterTitle.setVisibility(View.GONE);
        findViewById(R.id.ll_basetitle_segment).setVisibility(View.VISIBLE);
        leftTv.setText(left);
        rightTv.setText(right);
        leftTv.setSelected(true);
        leftTv.setOnClickListener(v -> {
            // Selection flips before the hook runs, so a subclass already sees the new tab as
            // selected.
            leftTv.setSelected(true);
            rightTv.setSelected(false);
            onSegmentLeftClick();
        });
        rightTv.setOnClickListener(v -> {
            leftTv.setSelected(false);
            rightTv.setSelected(true);
            onSegmentRightClick();
        });
    }

    protected void onSegmentLeftClick() {
    }

    protected void onSegmentRightClick() {
    }

    /**
     * Shows or hides the search bar over the title. The keyboard's search key passes the text to
     * startSearch; its cancel button hides the bar and calls cancleSearch.
     */
    protected void showSearchView(boolean show) {
        EditText searchEt = findViewById(R.id.et_basetitle_search);
        findViewById(R.id.rlv_basetitle_search).setVisibility(show ? View.VISIBLE : View.GONE);
        // Cleared on both show and hide, so a reopened bar starts empty.
        searchEt.setText("");
        if (!show) {
            return;
        }
        searchEt.requestFocus();
        // The listeners are set again on every show, replacing the previous ones rather than
        // adding more.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            hideSoftKeyboard();
            startSearch(searchEt.getText().toString());
            return true;
        });
        findViewById(R.id.tv_basetitle_search_cancel).setOnClickListener(v -> {
            hideSoftKeyboard();
            // The recursive call with false only hides and clears the bar; it sets no listeners.
            showSearchView(false);
            cancleSearch();
        });
    }

    protected void startSearch(String searchKey) {
    }

    protected void cancleSearch() {
    }

    protected void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token hides the keyboard whichever view holds focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Shows a modal progress dialog with the message; a dialog already shown is replaced.
     */
    public void showProgressHUD(Context context, String msg) {
        // Dismissing first keeps a second call from leaving the earlier dialog on screen with no
        // reference left to close it.
        dismissProgressHUD();
        mProgressHUD = ProgressDialog.show(context, null, msg);
    }

    public void dismissProgressHUD() {
        if (mProgressHUD != null && mProgressHUD.isShowing()) {
            mProgressHUD.dismiss();
        }
        mProgressHUD = null;
    }

    /**
     * When enabled, a swipe to the right that starts at the left edge does the back action.
     */
    protected void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down and up are read: what counts is where the finger started and ended, not the
        // path between.
        if (mSwipeBackEnable && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mSwipeDownX = ev.getX();
            mSwipeDownY = ev.getY();
        } else if (mSwipeBackEnable && ev.getActionMasked() == MotionEvent.ACTION_UP
                && mSwipeDownX < AppUtil.dip2px(this, 24)) {
            float dx = ev.getX() - mSwipeDownX;
            // Example at density 3 on a 1080px-wide screen: the down must be left of 72px, and dx
            // must exceed both 360px and the vertical travel. The width is divided as an int.
            if (dx > AppUtil.getWidth(this) / 3 && dx > Math.abs(ev.getY() - mSwipeDownY)) {
                // The views under the finger get a cancel, so none stays pressed.
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(ev);
                // The back action goes through the same hook as the title bar button, so an
                // override changes both.
                onLeftManagerBtClick();
                // Returning true ends dispatch, since the cancel above already went to the views.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
