package com.ixrovik.trainfans.SystemtService.PushService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.Notification.NotificationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push notice is shown under its message id, and the push receiver clears it when it is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class HWMessageReceiverTest {

    @Test
    public void aPushNoticeShowsItsTitleAndTappingItClearsIt() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PushMessage message = new PushMessage();
        message.id = "7";
        message.title = "明天停课";
        message.content = "周六的课改到周日";
        // a message without a type shows nothing
        NotificationUtil.getNotificationUtils(app).showPushNotice(message);
        assertEquals(0, shadowOf(manager).size());

        message.type = "1";
        NotificationUtil.getNotificationUtils(app).showPushNotice(message);
        View content = shadowOf(manager).getNotification(7).contentView.apply(app, null);
        assertEquals("明天停课", ((TextView) content.findViewById(R.id.tv_push_title)).getText().toString());

        app.sendBroadcast(new Intent("com.huawei.android.push.intent.CLICK").putExtra("pushNotifyId", 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(7));
    }
}
