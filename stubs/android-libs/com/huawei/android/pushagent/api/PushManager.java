// Stands in for the Huawei push SDK's PushManager. No push server can be had, so asking for a
// token does nothing.
package com.huawei.android.pushagent.api;

import android.content.Context;

public class PushManager {

    public static void requestToken(Context context) {
    }
}
