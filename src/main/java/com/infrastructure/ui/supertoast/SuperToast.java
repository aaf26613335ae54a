/*
 * Shows short toasts and remembers the latest one, so a caller can cancel it before showing a
 * replacement.
 */
package com.infrastructure.ui.supertoast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; the last one shown can be cancelled.
 */
public class SuperToast {

    /**
     * Holds only the most recent toast; earlier toasts can no longer be reached for cancelling.
     */
    private static Toast mLastToast;

    public static void show(String msg, Context context) {
        // The application context keeps the toast from holding on to a calling activity.
        mLastToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mLastToast.show();
    }

    /**
     * With cancelShown true, the last toast is cancelled first, so a repeated hint (the
     * press-back-again hint) replaces it instead of queueing behind it.
     */
    public static void show(String msg, Context context, boolean cancelShown) {
        if (cancelShown) {
            cancelAllSuperToasts();
        }
        show(msg, context);
    }

    public static void cancelAllSuperToasts() {
        if (mLastToast != null) {
            mLastToast.cancel();
            mLastToast = null;
        }
    }
}
