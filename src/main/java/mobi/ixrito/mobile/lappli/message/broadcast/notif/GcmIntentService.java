/*
 * Receives push messages delivered through Google Cloud Messaging and turns standard data messages
 * into a system notification. Tapping the notification opens an activity chosen from the message's
 * section extra. onHandleIntent sorts each intent by GCM message type and only logs error and
 * deleted types. For standard messages it reads the message, type, section and azme extras and
 * calls sendNotification, but skips messages whose from extra equals EXTRA_FROM_GCM.
 * sendNotification picks the target activity, builds its parent back stack with TaskStackBuilder
 * and posts the notification under an id taken from the section. The wake lock held by
 * GcmBroadcastReceiver is released in a finally block on every path.
 */
package mobi.ixrito.mobile.lappli.message.broadcast.notif;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBMainActivity;
import mobi.ixrito.mobile.lappli.gui.activities.mail.MailActivity;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassTabActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.TransferHistoryActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PAccessActivity;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituernbmessages.RestituerNbMessagesService;

/**
 * This {@link IntentService} does the actual handling of the GCM message.
 */
public class GcmIntentService extends IntentService {

    /**
     * Extra holding the sender of the message; when it equals EXTRA_FROM_GCM the message is logged
     * but produces no notification.
     */
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_FROM_GCM = "google.com/iid";

    //PUSH
    public static final int NOTIFICATION_ID = 1;
    /**
     * The section codes MAIL, GDB and P2P are matched against the section extra in
     * sendNotification. They are also parsed as notification ids, so "00" posts under id 0, "01"
     * under 1 and "02" under 2.
     */
    public static final String MAIL = "00";

    /**
     * When this extra is present and neither section nor type is set, the message is only logged
     * and no notification is posted.
     */
    private static final String EXTRA_PARAM_AZURE = "azme";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_SECTION = "section";

    public static final String GDB = "01";
    public static final String P2P = "02";

    /**
     * IntentService runs onHandleIntent on one worker thread, one intent at a time; the name given
     * here labels that thread.
     */
    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        try {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // If the bundle is empty or the type is null, nothing is processed, but the finally block
        // still releases the wake lock.
        if (!extras.isEmpty() && messageType != null) {  // has effect of unparcelling Bundle
        /*
		 * Filter messages based on their GCM message type which can be :
		 * Error, deleted or standard. Here, we only treat standard messages.
		 */
            switch (messageType) {
                case GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE:
                    LogHelper.logInfo("GCM - " + extras.toString());

                    //Get extras
                    String message = intent.getStringExtra(EXTRA_MESSAGE);
                    // Any of these extras may be null; sendNotification treats a null section and
                    // a null type together as the pending-operations case.
                    String type = intent.getStringExtra(EXTRA_TYPE);
                    String section = intent.getStringExtra(EXTRA_SECTION);
                    String azMeParam = intent.getStringExtra(EXTRA_PARAM_AZURE);

                    // Every message reaching this point has already been logged above, including
                    // those dropped by this sender check.
                    String from = intent.getStringExtra(EXTRA_FROM);
                    if (!from.equals(EXTRA_FROM_GCM)) {
                        sendNotification(message, type, section, azMeParam);
                    }
                    break;
                case GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR:
                    LogHelper.logInfo("GCM - Send error: " + extras.toString());
                    break;
                case GoogleCloudMessaging.MESSAGE_TYPE_DELETED:
                    LogHelper.logInfo("GCM - Deleted messages on server: " + extras.toString());
                    break;
                // Any other type reported by GCM is logged and ignored.
                default:
                    LogHelper.logInfo("GCM - messageType " + messageType + " isn't taken into account");
                    break;
            }
        }
        } finally {
            // Release the wake lock provided by the WakefulBroadcastReceiver.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    // Put the message into a notification and post it.
    private void sendNotification(String message, String typeNotif, String section, String azMeParam) {
        // Stays null when no case below applies, and then the method posts nothing. The bundle
        // collects extras for the chosen activity.
        Intent toLaunchInCaseOfTap = null;
        Bundle bundle = new Bundle();
        // Default id, used only when section is null, which is the pending-operations case.
        int idNotif = 1;
        // Build stack task
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // With no azme extra, this opens SecurityPassTabActivity on its PENDING_OPERATIONS tab;
        // with that extra, the message is only logged.
        if (section == null && typeNotif == null) {
            //check if it's nortify from azure
            if (azMeParam == null) {
                toLaunchInCaseOfTap = new Intent(this, SecurityPassTabActivity.class);
                toLaunchInCaseOfTap.putExtra("EXTRA_SELECTED_TAB", SecurityPassTabActivity.SecurityPassTabActivitySelectedTab.PENDING_OPERATIONS);
                stackBuilder.addParentStack(SecurityPassTabActivity.class);
            } else {
                LogHelper.logVerbose("GCM - Received notification from Azure");
            }

        } else if (section != null) {
            // Reached with a non-null section whatever type holds. With a null section and a
            // non-null type, neither branch runs and nothing is posted. Unknown section codes also
            // leave the target intent null.
            switch (section) {
                // Both branches open MailActivity. The authenticated branch adds
                // EXTRA_KEY_LAUNCH_MAILBOX. The other branch passes an empty bundle and
                // invalidates the cached result of RestituerNbMessagesService.
                case MAIL:
                    //we open the mailbox directly only if the user is authenticated
                    if (UserInfoHelper.isAuthenticatedPossiblyLvl2()) {
                        bundle.putBoolean("EXTRA_KEY_LAUNCH_MAILBOX", true);
                        toLaunchInCaseOfTap = new Intent(this, MailActivity.class).putExtras(bundle);
                    }else{
                        // else we invalidate the cached number of mails
                        CacheHelper.getCacheManagerForService().invalidateForAService(RestituerNbMessagesService.class);
                        toLaunchInCaseOfTap = new Intent(this, MailActivity.class).putExtras(bundle);
                    }

                    // Each parent stack is added before addNextIntent below, so Back from the
                    // opened activity walks up the parents declared for it.
                    stackBuilder.addParentStack(MailActivity.class);
                    break;
                case GDB:
                    /*
					 * Open the Gdb activity on the budget tab
					 */
                    bundle.putInt("EXTRA_TAB_TO_SHOWN", GDBMainActivity.TabPosition.BUDGET.getPosition());
                    // The extra carries the budget tab's position, read from the TabPosition enum.
                    toLaunchInCaseOfTap = new Intent(this, GDBMainActivity.class).putExtras(bundle);
                    stackBuilder.addParentStack(GDBMainActivity.class);
                    break;
                // When supportLandscape is true, no target is set, so a P2P message posts no
                // notification on such devices.
                case P2P:
					/*
					 * Join TransferHistoryActivity only on devices
					 * without landscape support
					 */
                    if (!this.getResources().getBoolean(R.bool.supportLandscape)) {
                        //In smartphone portrait
                        bundle.putSerializable("EXTRA_KEY_TAB_VIEW_INDICATOR", TransferHistoryActivity.TransferHistoryTab.P2P);
                        toLaunchInCaseOfTap = new Intent(this, TransferHistoryActivity.class).putExtras(bundle);
                        // PaylibP2PAccessActivity's parent chain is pushed first and
                        // TransferHistoryActivity's second, so the back stack passes through the
                        // P2P access screen before reaching the history screen.
                        stackBuilder.addParentStack(PaylibP2PAccessActivity.class);
                        stackBuilder.addParentStack(TransferHistoryActivity.class);
                    }

                    break;
            }
        }
        if (toLaunchInCaseOfTap != null) {
            // The tap target is added last so it sits on top of the back stack built above.
            stackBuilder.addNextIntent(toLaunchInCaseOfTap);
            // With request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent already held
            // by the system is reused and its extras are replaced by these.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
            // BigTextStyle lets a long message expand past one line; auto-cancel removes the
            // notification once it is tapped.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setDefaults(Notification.DEFAULT_ALL).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(getString(R.string.env_app_name)).setContentText(message).setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setAutoCancel(true).setContentIntent(pendingIntent);

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The section code is parsed as the id, for example "02" becomes 2, so a new message
            // in the same section replaces that section's previous notification.
            if (section != null) {
                idNotif = Integer.valueOf(section);
            }
            mNotificationManager.notify(idNotif, mBuilder.build());
        } else {
            // Messages with the azme extra were already logged above, so only the other messages
            // are logged as not handled.
            if (azMeParam == null) {
                LogHelper.logVerbose(" GCM - notification not handled");
            }
        }
    }


}
