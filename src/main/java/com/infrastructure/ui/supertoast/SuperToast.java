package com.infrastructure.ui.supertoast;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Short toasts, kept so they can all be cancelled at once.
 */
public class SuperToast {

    /**
     * Toasts shown since the last cancelAllSuperToasts.
     */
    private static final List<Toast> mToasts = new ArrayList<>();

    public static void show(String msg, Context context) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToasts.add(toast);
        toast.show();
    }

    /**
     * With cancelShown true, earlier toasts are cancelled first, so a repeated hint (the
     * press-back-again hint) replaces the last one instead of queueing behind it.
     */
    public static void show(String msg, Context context, boolean cancelShown) {
        if (cancelShown) {
            cancelAllSuperToasts();
        }
        show(msg, context);
    }

    public static void cancelAllSuperToasts() {
        for (Toast toast : mToasts) {
            toast.cancel();
        }
        mToasts.clear();
    }
}
