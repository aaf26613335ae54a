/*
 * Checks BaseFragment's call order when a fragment is added straight to an activity rather than
 * through a pager. Once onCreateView has run, initData, initView and lazyLoad follow in turn, and
 * CallsFragment records each call for the assertion.
 */
package com.ixrovik.trainfans.Base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Built as the screens' fragments are: onCreateView sets mView and isCreateView.
     */
    public static class CallsFragment extends BaseFragment {
        ArrayList<String> calls = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The view is built only once and kept in mView. isCreateView is set to true, as the
            // screens' fragments do, to mark the view as ready.
            if (mView == null) {
                mView = new View(getActivity());
            }
            isCreateView = true;
            calls.add("onCreateView");
            return mView;
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Override
        protected void initView() {
            calls.add("initView");
        }

        @Override
        protected void lazyLoad() {
            calls.add("lazyLoad");
        }
    }

    @Test
    public void aFragmentAddedWithoutPagerLoadsAfterItsViews() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CallsFragment fragment = new CallsFragment();

        // commitNow runs the transaction at once, so every hook has run before the assertion.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(Arrays.asList("onCreateView", "initData", "initView", "lazyLoad"), fragment.calls);
    }
}
