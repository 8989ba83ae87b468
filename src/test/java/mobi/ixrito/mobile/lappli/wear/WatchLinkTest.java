/*
 * Runs the phone's wear listener service under Robolectric by handing it MessageEvent objects
 * built here, then checks what it did. Answers are read back from the log lines ShadowLog keeps,
 * and activity starts from the service's shadow. Each test first sets the app's settings through
 * the helpers, then calls onMessageReceived, then inspects the results. The main looper is idled
 * before reading answers, so anything the service posted to the main thread has run by then.
 */
package mobi.ixrito.mobile.lappli.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.wearable.MessageEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import mobi.ixrito.mobile.lappli.MainActivity;
import mobi.ixrito.mobile.lappli.helpers.GenericUserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.JsonHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.gdb.EddSettings;
import mobi.ixrito.mobile.lappli.message.wear.intent.handset.IntentionData;
import mobi.ixrito.mobile.lappli.message.wear.spending.BatteryStateData;
import mobi.ixrito.mobile.lappli.message.wear.spending.SpendingData;

/**
 * The phone's side of the watch link: the manifest's listener service gets the watch's messages
 * and sends its answers through Play services wearable (no watch is paired here, so an answer is
 * seen in the log line the app writes as it broadcasts it).
 */
@RunWith(RobolectricTestRunner.class)
public class WatchLinkTest {

    private WearListenerService mService;

    /**
     * Builds a minimal event with a fixed request id of 1 and source node "watch"; the data is the
     * string's bytes in the platform default charset.
     */
    private static MessageEvent message(final String path, final String data) {
        return new MessageEvent() {
            @Override
            public int getRequestId() {
                return 1;
            }

            @Override
            public String getPath() {
                return path;
            }

            @Override
            public byte[] getData() {
                return data.getBytes();
            }

            @Override
            public String getSourceNodeId() {
                return "watch";
            }
        };
    }

    /** The answer broadcast on the path, as the app logs it before it goes out; null when none. */
    private static String answer(String path) {
        // Runs the tasks queued on the main looper, so that broadcasts posted there have been
        // logged before the logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        String prefix = "broadcastMessage : path=" + path + ", value=";
        String value = null;
        // Scans every log line and keeps the last match, so a later answer on the same path wins;
        // for "broadcastMessage : path=/wear/spending, value={..}" the value is "{..}", which is
        // everything after the prefix.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(prefix)) {
                value = item.msg.substring(item.msg.indexOf(prefix) + prefix.length());
            }
        }
        return value;
    }

    @Before
    public void setUp() {
        // The answers are read from log lines, so logging is turned on before the service is
        // created.
        LogHelper.enableLog();
        // Builds the service and runs its onCreate, so onMessageReceived can be called directly.
        mService = Robolectric.buildService(WearListenerService.class).create().get();
    }

    @Test
    public void theWatchGetsTheBatterySettingsAndIsToldToOpenTheAppForSpendingBeforeFirstAccess() {
        // The settings are set before the requests, since the answers are built from them.
        EddSettings.setActive(true);
        EddSettings.setDisplayBatteryByDefault(true);
        GenericUserInfoHelper.setFirstAccessCompleted(false);

        mService.onMessageReceived(message("/handset/battery/state", ""));
        mService.onMessageReceived(message("/handset/spending", ""));

        // If no answer was logged on that path, answer gives null here.
        BatteryStateData battery = JsonHelper.decode(answer("/wear/battery/state"), BatteryStateData.class);
        assertTrue(battery.isBatteryActive());
        assertTrue(battery.isBatteryDefault());
        SpendingData spending = JsonHelper.decode(answer("/wear/spending"), SpendingData.class);
        assertTrue(spending.getOpenApp());
        // Before first access, the answer carries only the request to open the app, with no
        // envelope.
        assertNull(spending.getEnvelope());
    }

    @Test
    public void theWatchOpensTheAppOnThePhoneAndAnUnknownPathStartsNothing() {
        IntentionData open = new IntentionData();
        open.setIntention(IntentionData.Intentions.OPEN_APP);

        mService.onMessageReceived(message("/handset/intent", JsonHelper.encode(open)));

        // getNextStartedActivity takes the start off the queue, so the null check further down
        // sees only starts that come after this one.
        Intent started = shadowOf(mService).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The start comes from a service and not an activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The same service gets a path it does not handle; it must start nothing.
        mService.onMessageReceived(message("/handset/unknown", "{}"));
        assertNull(shadowOf(mService).getNextStartedActivity());
    }

    @Test
    public void aWatchMessageNamingAClassOutsideTheWatchMessagesOpensNothing() {
        IntentionData open = new IntentionData();
        open.setIntention(IntentionData.Intentions.OPEN_APP);
        // Renames the class named in the encoded JSON from java.util.HashMap to
        // android.util.ArrayMap, leaving an otherwise identical open request; the service must
        // refuse it.
        String sent = JsonHelper.encode(open).replace("java.util.HashMap", "android.util.ArrayMap");

        mService.onMessageReceived(message("/handset/intent", sent));

        assertNull(shadowOf(mService).getNextStartedActivity());
    }
}
