/*
 * Builds the RemoteViews for a push notification from the notify_push_view layout, with the given
 * title as its only text; the system inflates it, so only RemoteViews setters can fill it.
 */
package com.ixrovik.trainfans.SystemtService.Notification;

import android.content.Context;
import android.widget.RemoteViews;

import com.ixrovik.trainfans.R;

/**
 * The content view of a push notification: the message title on one line.
 */
public class NotifyView {

    public static RemoteViews getPushRemoteViews(Context context, String title) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notify_push_view);
        views.setTextViewText(R.id.tv_push_title, title);
        return views;
    }
}
