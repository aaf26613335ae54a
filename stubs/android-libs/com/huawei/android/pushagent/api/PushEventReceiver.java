// Stands in for the Huawei push SDK's PushEventReceiver: turns the push broadcasts (a token, a
// message, a tapped notification) into the callbacks a subclass overrides.
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

/**
 * Routes each push broadcast by its action: a registration to onToken, a message to onPushMsg, a
 * click to onEvent as NOTIFICATION_OPENED; other actions are ignored, and missing extras become an
 * empty Bundle.
 */
public class PushEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String action = String.valueOf(intent.getAction());
        if (action.equals("com.huawei.android.push.intent.REGISTRATION")) {
            onToken(context, extras.getString("device_token"), extras);
        } else if (action.equals("com.huawei.android.push.intent.RECEIVE")) {
            onPushMsg(context, extras.getByteArray("msg"), extras);
        } else if (action.equals("com.huawei.android.push.intent.CLICK")) {
            onEvent(context, PushReceiver.Event.NOTIFICATION_OPENED, extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    }
}
