/*
 * Sends push broadcasts to the app under Robolectric and reads the NotificationManager shadow to
 * see what the receiver posted or cancelled. deliver carries the JSON as UTF-8 bytes in the msg
 * extra, and each broadcast is followed by idling the main looper so the receiver has run before
 * anything is checked.
 */
package com.ixrovik.trainfans.SystemtService.PushService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixrovik.trainfans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push message the host delivers to the push receiver is shown as a notice under its message
 * id, and the receiver clears the notice when it is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class HWMessageReceiverTest {

    private static void deliver(Application app, String json) throws Exception {
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg", json.getBytes("UTF-8")));
        // Robolectric delivers broadcasts through the main looper, so idle() makes the receiver
        // run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDeliveredPushMessageShowsItsNoticeAndTappingItClearsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // a message without a type shows nothing
        deliver(app, "{\"id\":\"7\",\"title\":\"明天停课\",\"content\":\"周六的课改到周日\"}");
        assertEquals(0, shadowOf(manager).size());

        deliver(app, "{\"id\":\"7\",\"title\":\"明天停课\",\"content\":\"周六的课改到周日\",\"type\":\"1\"}");
        // The message's id field, 7, becomes the notification id.
        Notification notice = shadowOf(manager).getNotification(7);
        assertEquals("周六的课改到周日", notice.tickerText.toString());
        // Inflates the notice's RemoteViews so the title the receiver set can be read.
        View content = notice.contentView.apply(app, null);
        assertEquals("明天停课", ((TextView) content.findViewById(R.id.tv_push_title)).getText().toString());

        // The click broadcast names the notice by pushNotifyId, the same 7.
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.CLICK").putExtra("pushNotifyId", 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(7));
    }
}
