/*
 * Receives callbacks from the Huawei push agent. It logs the registration token and turns each raw
 * push payload into a notification through PushMsgParser and NotificationUtil. When a notification
 * is opened or its button is clicked, it cancels the notification whose id came in the extras.
 */
package com.ixrovik.trainfans.SystemtService.PushService;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.ixrovik.trainfans.SystemtService.Notification.NotificationUtil;

public class HWMessageReceiver extends PushEventReceiver {
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
        Log.d("hwpush", content);
    }
 
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle){
        try {
            String content = "收到一条Push消息： " + new String(msg, "UTF-8");
            Log.d("hwpush", content);
            // If the payload is not valid JSON, doParser returns null and showPushNotice throws;
            // the catch below logs it so the callback still returns normally.
            NotificationUtil.getNotificationUtils(context).showPushNotice(new PushMsgParser(msg).doParser());
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
 
    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            // Zero is the getInt default, meaning no id was sent, so nothing is cancelled.
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String content = "收到通知附加消息： " + extras.getString("pushMsg");
            Log.d("hwpush", content);
        }
        else if (PushReceiver.Event.PLUGINRSP.equals(event)) {
            int reportType  = extras.getInt("reportType", -1);
            boolean isSuccess = extras.getBoolean("isReportSuccess", false);
        }
        // Every event, handled above or not, is also passed on to the base receiver.
        super.onEvent(context, event, extras);
    }
    public void showPushMessage(final int type, final String msg) {
    }
}
