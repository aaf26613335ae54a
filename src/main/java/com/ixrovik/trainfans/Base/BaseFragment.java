/*
 * Runs subclass setup once the activity exists, then loads data lazily: at once if the fragment is
 * already visible, otherwise when a pager later marks it visible. isCreateView is cleared when the
 * view is destroyed, which keeps visibility changes from loading into a view that is not there.
 */
package com.ixrovik.trainfans.Base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments. A subclass inflates mView in onCreateView and sets isCreateView;
 * then initData, initView and, while the fragment is shown, lazyLoad run in turn. In a pager,
 * lazyLoad runs again each time the page becomes visible.
 */
public abstract class BaseFragment extends Fragment {

    protected View mView;
    /**
     * Set by the subclass in onCreateView; a page made visible loads only while it is true.
     */
    protected boolean isCreateView;
    protected int mPage = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
        // A fragment added without a pager keeps the default hint (true), so it loads at once.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may set the hint before the view exists; isCreateView is then false, and
        // onActivityCreated does the first load instead.
        if (isVisibleToUser && isCreateView) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreateView = false;
    }

    protected void initData() {
    }

    protected abstract void initView();

    protected abstract void lazyLoad();
}
