/*
 * Checks BaseActivity's template: onCreate calls its three hooks in order, the title bar views get
 * bound, and the title bar's buttons and search field call back into the subclass. TitleAct
 * records each hook call in a list. Each test reads that list after driving the views, clearing it
 * first when only later calls matter.
 */
package com.ixrovik.trainfans.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixrovik.trainfans.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Built as the screens are: layout and binding before super.onCreate, and an initViews that
     * does not call super.
     */
    public static class TitleAct extends BaseActivity {
        /**
         * Hook names in the order they ran, which the tests compare with the sequences they
         * expect.
         */
        ArrayList<String> calls = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Layout and binding come first because BaseActivity's onCreate runs initViews, which
            // uses mCenterTitle and the back button that binding fills in.
            setContentView(R.layout.base_titlebar_layout);
            ButterKnife.bind(this);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void initVariables() {
            calls.add("initVariables");
        }

        @Override
        protected void initViews(Bundle saveInstanceState) {
            calls.add("initViews");
            showBackButton();
            mCenterTitle.setText("标题");
        }

        @Override
        protected void loadData() {
            calls.add("loadData");
        }

        @Override
        protected void onRightManagerBtClick() {
            calls.add("right");
        }

        @Override
        protected void startSearch(String searchKey) {
            calls.add("search " + searchKey);
        }

        @Override
        protected void cancleSearch() {
            calls.add("cancel");
        }
    }

    @Test
    public void onCreateRunsTheHooksInTurnWithTheTitleBarBound() {
        TitleAct act = Robolectric.buildActivity(TitleAct.class).setup().get();

        assertEquals(Arrays.asList("initVariables", "initViews", "loadData"), act.calls);
        assertEquals("标题", act.mCenterTitle.getText().toString());
        assertEquals(View.VISIBLE, act.mLeftManagerBt.getVisibility());
    }

    @Test
    public void titleButtonsCallTheHooksWithoutSuperInitViews() {
        TitleAct act = Robolectric.buildActivity(TitleAct.class).setup().get();
        // Cleared so that only the clicks below are recorded, not the creation hooks.
        act.calls.clear();

        // Once the text button has a label, both it and the image button lead to
        // onRightManagerBtClick, hence the two entries.
        act.setRightManagerTv("完成");
        act.mRightManagerTv.performClick();
        act.mRightManagerBt.performClick();
        assertEquals(Arrays.asList("right", "right"), act.calls);

        // An empty label hides the text button.
        act.setRightManagerTv("");
        assertEquals(View.GONE, act.mRightManagerTv.getVisibility());

        act.mLeftManagerBt.performClick();
        // The back button finishes the activity even though initViews never called super.
        assertTrue(act.isFinishing());
    }

    @Test
    public void searchViewPassesTheKeyAndCancels() {
        TitleAct act = Robolectric.buildActivity(TitleAct.class).setup().get();
        act.calls.clear();

        act.showSearchView(true);
        EditText searchEt = act.findViewById(R.id.et_basetitle_search);
        searchEt.setText("张三");
        // The IME search action passes the field's text to startSearch. The cancel text then calls
        // cancleSearch and hides the search bar.
        searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        act.findViewById(R.id.tv_basetitle_search_cancel).performClick();

        assertEquals(Arrays.asList("search 张三", "cancel"), act.calls);
        assertEquals(View.GONE, act.findViewById(R.id.rlv_basetitle_search).getVisibility());
    }
}
