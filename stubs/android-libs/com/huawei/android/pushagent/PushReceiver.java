// Stands in for the Huawei push SDK's PushReceiver: only its Event kinds are used.
package com.huawei.android.pushagent;

public class PushReceiver {

    public enum Event { NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP }
}
