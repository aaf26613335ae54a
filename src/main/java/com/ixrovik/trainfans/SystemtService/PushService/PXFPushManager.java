/*
 * Registers the app with a push service at startup. It picks the Huawei agent when the device
 * maker string is exactly "HUAWEI" and MiPush for every other maker.
 */
package com.ixrovik.trainfans.SystemtService.PushService;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.huawei.android.pushagent.api.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class PXFPushManager {

    public static void registPushService(Context context){
        Log.d("MANUFACTURER",Build.MANUFACTURER);
        if("HUAWEI".equals(Build.MANUFACTURER)){
            registHWPush(context);
        }else{
            registMiPush(context);
        }
    }

    /**
     * 注册小米推送
     */
    private static void registMiPush(Context context){
        // MiPush is registered from the main process only; the Huawei path below has no such
        // check.
        if(PXFPushManager.shouldInit(context)){
            MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }

    /**
     * Only the main process registers for push.
     */
    private static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        // Finds this process's own entry by pid and accepts it only when its name equals the
        // package name, so a secondary process such as "pkg:remote" returns false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取华为推送
     */
    private static void registHWPush(Context context){
        PushManager.requestToken(context);
    }

}
