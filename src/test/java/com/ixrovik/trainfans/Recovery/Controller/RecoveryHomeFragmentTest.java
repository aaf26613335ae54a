package com.ixrovik.trainfans.Recovery.Controller;

import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ixrovik.trainfans.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recovery tab, hosted as the tab activity hosts it, reading the server's articles.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoveryHomeFragmentTest {

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    @Test
    public void theTabShowsTheServersArticles() throws Exception {
        logInAsNewCampus(newMobile());
        FragmentActivity host = Screens.start(FragmentActivity.class, new Intent());
        Fragment tab = Fragment.instantiate(host, RecoveryHomeFragment.class.getName(), null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "发现").commitNow();

        until(() -> shows(host, "如何让孩子爱上练琴") && shows(host, "家长沟通小技巧"));
    }
}
