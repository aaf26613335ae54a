/*
 * Starts SimpleOutLinkAct with a title and a link in its intent extras, then checks that the title
 * bar shows the title and that the WebView was given the link.
 */
package com.ixrovik.trainfans.Base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixrovik.trainfans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleOutLinkActTest {

    @Test
    public void showsItsTitleAndIsGivenItsLink() {
        // Robolectric's WebView only records the address; nothing is fetched.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleOutLinkAct.class);
        // These extra keys must match the ones SimpleOutLinkAct reads, exactly as written here, or
        // the screen gets no title or address.
        intent.putExtra("titleStr", "使用协议");
        intent.putExtra("outLintStr", "http://127.0.0.1/xy.html");

        SimpleOutLinkAct act = Robolectric.buildActivity(SimpleOutLinkAct.class, intent).setup().get();

        assertEquals("使用协议", ((TextView) act.findViewById(R.id.tv_basetitle_cetener)).getText().toString());
        WebView webView = act.findViewById(R.id.wv_outlink);
        // The last loaded URL is the only sign of the link, since the page itself is never
        // fetched.
        assertEquals("http://127.0.0.1/xy.html", shadowOf(webView).getLastLoadedUrl());
    }
}
