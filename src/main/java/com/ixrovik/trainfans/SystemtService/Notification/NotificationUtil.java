/*
 * Turns a parsed PushMessage into a system notification. One lazily created instance keeps the
 * first Context it was given and the NotificationManager taken from it. showPushNotice builds the
 * notification through getNotification, attaches a custom view and an empty launch intent, then
 * posts it under the message id.
 */
package com.ixrovik.trainfans.SystemtService.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.PushService.PushMessage;

@SuppressWarnings("deprecation")
public class NotificationUtil{
	
	private Context mContext;
	private NotificationManager mNotifyManager;
	/**
	 * Created on the first call of getNotificationUtils; later callers get this same instance even
	 * when they pass a different Context.
	 */
	private static NotificationUtil mNotificationUtil;
	private PendingIntent mPendingIntent;
	
	public static NotificationUtil getNotificationUtils(Context context){
		
		if(mNotificationUtil == null){
			mNotificationUtil =new NotificationUtil(context);
		} 
		return mNotificationUtil;
	}

	private NotificationUtil(Context context) {
		mContext = context;
		mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

    public void showPushNotice(PushMessage message){
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String skipType = message.type;
        // A message with an empty type is dropped and nothing is posted; a null message fails here
        // with a NullPointerException.
        if (TextUtils.isEmpty(skipType)) {
            return;
        }else{
            // Request code 0 with FLAG_UPDATE_CURRENT means every push reuses the same
            // PendingIntent, which is updated in place.
            mPendingIntent = PendingIntent.getActivity(mContext.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = getNotification(mContext.getString(R.string.app_name), message.content, 0, true);
            notification.contentView = NotifyView.getPushRemoteViews(mContext, message.title) ;
            notification.contentIntent = mPendingIntent;
            // fall back to a fixed id when the message id is not numeric
            int notifyId = 10;
            try {
                // For example id "42" posts as 42, so a later message with the same id replaces
                // the earlier notification; "abc" or "" both land on 10.
                notifyId = Integer.parseInt(message.id);
            }catch (Exception e){

            }
            mNotifyManager.notify(notifyId, notification);
        }
    }

	private Notification getNotification(String title, String text, int notCount, boolean isTop){
		Notification notification= new Notification();
		notification.icon = R.mipmap.ic_launcher;
        notification.tickerText = text;
        notification.defaults = Notification.DEFAULT_VIBRATE;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.number = notCount;
		return notification;
	}

}
