/*
 * Runs the app's launch path once and prints what appears, so it acts as a runner rather than
 * making assertions. It starts the server first, resolves the launcher activity through the
 * package manager, and starts it through Screens. It then waits for the screen to settle and lists
 * the texts found under its window.
 */
package com.ixrovik.trainfans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): launches the app's launcher activity under Robolectric, its host,
 * with the replacement server running, and prints what the first screen shows: its title and its
 * visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Stops the screens that Screens.start opened, after each run.
     */
    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    @Test
    public void start() throws Exception {
        System.out.println("Replacement ERP server: " + System.getProperty("trainfans.server"));
        ServerCalls.server();
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity is looked up from the package's own launch intent rather than
        // named here, so this follows whatever the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity first = Screens.start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        Screens.settle();
        System.out.println("First screen: " + first.getClass().getSimpleName());
        for (String text : Screens.texts(first.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
