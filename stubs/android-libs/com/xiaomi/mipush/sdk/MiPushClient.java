// Stands in for the Xiaomi push SDK's MiPushClient. No push server can be had, so registering
// does nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    /**
     * No registration result ever reaches a push receiver, unlike the Xiaomi SDK, which reports it
     * asynchronously.
     */
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
