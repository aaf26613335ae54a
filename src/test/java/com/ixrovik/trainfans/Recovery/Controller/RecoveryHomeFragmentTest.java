/*
 * Logs a new campus in, opens the home, switches to its second tab and waits for two articles the
 * server serves. Tapping one starts SimpleOutLinkAct with the article's title and a URL on the
 * server named by the trainfans.server property. The page at that URL is then fetched to check its
 * title.
 */
package com.ixrovik.trainfans.Recovery.Controller;

import static com.ixrovik.trainfans.Screens.newMobile;
import static com.ixrovik.trainfans.Screens.shows;
import static com.ixrovik.trainfans.Screens.start;
import static com.ixrovik.trainfans.Screens.tap;
import static com.ixrovik.trainfans.Screens.until;
import static com.ixrovik.trainfans.ServerCalls.logInAsNewCampus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.ixrovik.trainfans.Base.BaseTeacherTabActivity;
import com.ixrovik.trainfans.Base.SimpleOutLinkAct;
import com.ixrovik.trainfans.Login.Model.LoginResponse;
import com.ixrovik.trainfans.Screens;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The recovery tab (招生) of the home, reading the server's articles and opening their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoveryHomeFragmentTest {

    @After
    public void stopScreens() {
        Screens.stopAll();
    }

    @Test
    public void theTabShowsTheServersArticlesAndATapOpensTheArticlesPage() throws Exception {
        LoginResponse login = logInAsNewCampus(newMobile());
        // The member id is saved as the login record before the home starts.
        UserInfoMangager.saveUserLoginRecord(RuntimeEnvironment.getApplication(), login.login_member_id);
        BaseTeacherTabActivity home = start(BaseTeacherTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaseTeacherTabActivity.class));
        // Robolectric's TabHost keeps the indicators itself, so the tab is chosen through the TabHost.
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The articles come from the server, so their titles are awaited.
        until(() -> shows(home, "如何让孩子爱上练琴") && shows(home, "课后复习的三个方法"));

        tap(home.getWindow().getDecorView(), "课后复习的三个方法");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SimpleOutLinkAct.class.getName(), next.getComponent().getClassName());
        assertEquals("课后复习的三个方法", next.getStringExtra("titleStr"));
        String url = next.getStringExtra("outLintStr");
        // The assertion message shows the URL if it points anywhere else.
        assertTrue(url, url.startsWith(System.getProperty("trainfans.server")));
        // Robolectric's WebView fetches nothing, so the page is fetched as the WebView would.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The fetched page must carry the article's title as its HTML title.
        assertTrue(page, page.contains("<title>课后复习的三个方法</title>"));
    }
}
