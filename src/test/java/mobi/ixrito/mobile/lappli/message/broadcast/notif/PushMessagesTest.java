/*
 * Sends push messages through the app's manifest receiver, runs the service that receiver starts,
 * and reads the notifications it posts. push builds a GCM receive intent for this package, with
 * the message, section and sender as extras. deliver broadcasts it, checks that GcmIntentService
 * was the service started, and calls its onHandleIntent directly, because the shadow application
 * only records started services. One test follows a budget message to the tab its notification
 * opens; the other checks that the registration sender and an unknown section post nothing.
 */
package mobi.ixrito.mobile.lappli.message.broadcast.notif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBMainActivity;

/**
 * A push message as the system delivers it: the manifest's receiver hands it to GcmIntentService,
 * which posts the notification whose tap opens the message's section.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private static Intent push(String section, String from) {
        Application application = RuntimeEnvironment.getApplication();
        // Setting the package keeps the broadcast to this app's own receiver.
        return new Intent(GoogleCloudMessaging.ACTION_RECEIVE)
                .setPackage(application.getPackageName())
                .putExtra("message", "Votre budget du mois est disponible")
                .putExtra("section", section)
                .putExtra("from", from);
    }

    /** Delivers the message to the receiver and runs the service it starts; gives that service's intent. */
    private static Intent deliver(Intent push) {
        Application application = RuntimeEnvironment.getApplication();
        // Broadcasts are handed to receivers through the main looper, so it is idled before
        // looking for the started service.
        application.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(application).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // The service is created first so its setup runs, then it handles the intent on the test
        // thread.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().get().onHandleIntent(started);
        return started;
    }

    @Test
    public void aBudgetMessageBecomesANotificationThatOpensTheBudgetTab() {
        deliver(push(GcmIntentService.GDB, "123456789012"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The budget message's notification is looked up under id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Votre budget du mois est disponible", shadowOf(notification).getContentText().toString());
        // The content intent can hold a back stack; the screen it opens is the last intent in that
        // stack.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        Intent tap = stack[stack.length - 1];
        assertEquals(GDBMainActivity.class.getName(), tap.getComponent().getClassName());
        // A default of -1 makes a missing tab extra fail the check.
        assertEquals(GDBMainActivity.TabPosition.BUDGET.getPosition(), tap.getIntExtra("EXTRA_TAB_TO_SHOWN", -1));
    }

    @Test
    public void theRegistrationEchoAndUnknownSectionsPostNothing() {
        deliver(push(GcmIntentService.GDB, "google.com/iid"));
        deliver(push("09", "123456789012"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Both messages must leave the notification manager empty.
        assertEquals(0, shadowOf(manager).size());
        assertNull(shadowOf(manager).getNotification(9));
    }
}
