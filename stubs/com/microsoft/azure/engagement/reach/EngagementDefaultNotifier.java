/* Stand-in for Azure Mobile Engagement (not served): called members only. */
package com.microsoft.azure.engagement.reach;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** Shows a campaign: a system notification, or an overlay that a subclass lays out. */
public class EngagementDefaultNotifier {
    private static final String CHANNEL = "engagement";
    protected final Context mContext;

    public EngagementDefaultNotifier(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Posts the campaign's title and message as a notification under its local id. */
    public Boolean handleNotification(EngagementReachInteractiveContent content) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(mContext, CHANNEL);
        } else {
            builder = new Notification.Builder(mContext);
        }
        int icon = mContext.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(content.getNotificationTitle())
                .setContentText(content.getNotificationMessage())
                .setAutoCancel(true);
        manager.notify((int) content.getLocalId(), builder.build());
        return true;
    }

    protected int getOverlayLayoutId(String category) {
        return 0;
    }

    public Integer getOverlayViewId(String category) {
        return null;
    }

    public Integer getInAppAreaId(String category) {
        return null;
    }
}
