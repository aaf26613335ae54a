/*
 * Wraps ViewPager with a flag that, when set, makes it ignore touches, so the user cannot swipe
 * between pages.
 */
package com.ixrovik.trainfans.Widgt;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; setCurrentItem still changes pages.
 */
public class CanForbitScrollViewPager extends ViewPager {

    private boolean mNoScroll = false;

    public CanForbitScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false while mNoScroll is set lets touches reach the child views, and the short
        // circuit skips the pager's own drag handling.
        return !mNoScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !mNoScroll && super.onTouchEvent(event);
    }
}
