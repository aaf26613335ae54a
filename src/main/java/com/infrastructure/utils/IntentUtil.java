/*
 * Starts another screen with a bare Intent naming the target class, so the new activity receives
 * no extras or flags.
 */
package com.infrastructure.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Plain screen-to-screen navigation.
 */
public class IntentUtil {

    /**
     * Starts cls with no extras; context is the calling activity.
     */
    public static void forwordToActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
