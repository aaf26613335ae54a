/*
 * Before each test, nulls the static singletons the app keeps for the life of a process: the
 * preferences helper, ApiProvider's context, the notification helper and EventBus's default bus.
 * Nothing from an earlier test's application carries over, and then server calls start being
 * counted.
 */
package com.ixrovik.trainfans;

import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.SystemtService.Notification.NotificationUtil;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Test set-up, run by Robolectric before each test (it is listed in META-INF/services): puts back
 * what the app keeps in statics once a process, which Robolectric's reset between tests leaves, so
 * that each test starts as a fresh install does. Then server calls are counted (Screens.settle).
 */
public class FreshInstall implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        UserInfoMangager.mInfoUtil = null; // the preferences of an earlier test's application
        clear(ApiProvider.class, "mContext"); // App.onCreate hands it the new application
        clear(NotificationUtil.class, "mNotificationUtil");
        clear(EventBus.class, "defaultInstance");
        Screens.countServerCalls();
    }

    /**
     * Nulls a static field by name, even a private one; f.set gets null as its target because the
     * field is static. A renamed or missing field throws IllegalStateException, so setup fails
     * instead of leaving state behind.
     */
    private static void clear(Class<?> type, String field) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
