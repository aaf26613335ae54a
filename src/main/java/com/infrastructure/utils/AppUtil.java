/*
 * Reads density and size from the context's display metrics on each call, so results follow the
 * resources' current configuration.
 */
package com.infrastructure.utils;

import android.content.Context;

/**
 * Screen sizes and unit conversions for the current display.
 */
public class AppUtil {

    /**
     * dp to px, rounded: 12dp is 24px at density 2.0, 4dp is 12px at density 3.
     */
    public static int dip2px(Context context, float dp) {
        // The +0.5f rounds to the nearest value before the cast truncates: 1dp at density 1.5 is
        // 1.5 + 0.5 = 2px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp to px with the user's font scale; callers cast the result to int.
     */
    public static float sp2px(Context context, float sp) {
        // scaledDensity includes the font-size setting, so sp sizes grow with it while dp sizes do
        // not.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Screen width in px.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in px.
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
