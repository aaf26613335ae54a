/*
 * Collects registration activities as they open and finishes them all at once, through a single
 * shared instance.
 */
package com.infrastructure.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Shared stack of the registration screens, so the last one can close them all.
 */
public class AcitivityStack {

    private static final AcitivityStack INSTANCE = new AcitivityStack();

    private final Stack<Activity> mActivities = new Stack<>();

    public static AcitivityStack getActivityStack() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        mActivities.push(activity);
    }

    /**
     * Finishes every pushed activity and empties the stack.
     */
    public void popAllActivity() {
        while (!mActivities.isEmpty()) {
            // Pops from the top, so the newest screen finishes first, and the stack drops each
            // reference as it goes.
            mActivities.pop().finish();
        }
    }
}
