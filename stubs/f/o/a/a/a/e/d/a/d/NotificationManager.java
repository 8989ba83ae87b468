// Stand-in for the live-agent companion library (not served): posts and removes notifications
// through Android's notification service.
package f.o.a.a.a.e.d.a.d;

import android.app.Notification;
import android.content.Context;

public class NotificationManager {

    private final android.app.NotificationManager mManager;

    NotificationManager(Context context) {
        mManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void notify(int id, Notification notification) {
        mManager.notify(id, notification);
    }

    public void cancel(int id) {
        mManager.cancel(id);
    }

    /** Creates the channel once, on Android 8 and later. */
    public void createChannel(String id, CharSequence name) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && mManager.getNotificationChannel(id) == null) {
            mManager.createNotificationChannel(new android.app.NotificationChannel(id, name, android.app.NotificationManager.IMPORTANCE_LOW));
        }
    }
}
