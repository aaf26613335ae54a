/*
 * Sets up the process-wide services once in onCreate and tracks the resumed activity through
 * lifecycle callbacks. The logged-out dialog needs an activity window, and its caller may not have
 * one. showLoggedOutDialog uses the tracked activity, and its button clears the stored login data
 * before announcing the logout on the event bus.
 */
package com.ixrovik.trainfans.Application;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;

import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.SystemtService.BusEvents.LogoutEvent;
import com.ixrovik.trainfans.SystemtService.PushService.PXFPushManager;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import org.greenrobot.eventbus.EventBus;

/**
 * The application object. It gives ApiProvider its context once, and shows the logged-out dialog
 * over whichever activity is in front.
 */
public class App extends Application {

    /**
     * Null until onCreate runs.
     */
    private static App mInstance = null;

    /**
     * The activity last resumed, which the logged-out dialog is shown over.
     */
    private Activity mCurrentActivity = null;

    public static App getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // ApiProvider keeps the first context it is given, so this must run before any request.
        ApiProvider.initialize(this);
        PXFPushManager.registPushService(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume overwrites the field, so it always names the most recently resumed
                // activity that is still alive.
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only if the destroyed activity is the tracked one, so destroying a
                // background screen leaves the front one in place.
                if (mCurrentActivity == activity) {
                    mCurrentActivity = null;
                }
            }
        });
    }

    /**
     * Tells the user the session has ended. The button clears the login data and posts
     * LogoutEvent, which sends the home screen back to the login screen.
     */
    public void showLoggedOutDialog(String msg) {
        // With no live activity to attach to, the message is simply dropped.
        if (mCurrentActivity == null || mCurrentActivity.isFinishing()) {
            return;
        }
        // Not cancelable, so the re-login button is the only way to close the dialog.
        new AlertDialog.Builder(mCurrentActivity)
                .setTitle("提示")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("重新登录", (dialog, which) -> {
                    // Login data is cleared before the event is posted, so LogoutEvent handlers
                    // already see the logged-out state.
                    UserInfoMangager.clearLoginData(App.this);
                    EventBus.getDefault().post(new LogoutEvent());
                })
                .show();
    }
}
