/*
 * Starts MainActivity under Robolectric and checks what its start wires up: the application class,
 * the React root and its native modules, a secure window only while paused, a configuration change
 * rebroadcast to receivers, and the order in which a new intent is handed on. The last test starts
 * another screen and catches the page tag it sends on a local HTTP server put in place of the
 * collect address.
 */
package mobi.ixrito.mobile.lappli;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.WindowManager;

import com.facebook.react.ReactRootView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mobi.ixrito.mobile.lappli.gui.activities.about.AboutActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Tests the FLAG_SECURE bit alone.
     */
    private static boolean secure(MainActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    @Test
    public void startsUnderMainApplicationWithTheReactRootAndSecuresTheWindowWhilePaused() {
        // setup runs create, start and resume, so the window and content view exist for the checks
        // below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.getApplication() instanceof MainApplication);
        // The React root is the first child of the content frame; its module name is the
        // JavaScript entry the activity runs.
        ReactRootView root = (ReactRootView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("sgmobile", root.getJSModuleName());
        // the app's own package and the autolinked ones reach JavaScript
        com.facebook.react.bridge.ReactContext react =
                ((MainApplication) activity.getApplication()).getReactHost().getCurrentReactContext();
        assertTrue(react.getNativeModule("SGDeviceInfo") != null && react.getNativeModule("BackgroundSecure") != null);

        // Pausing sets the secure flag, which blocks screenshots and the recent-apps preview;
        // resuming clears it again.
        controller.pause();
        assertTrue(secure(activity));
        controller.resume();
        assertTrue(!secure(activity));
    }

    @Test
    public void broadcastsAConfigurationChange() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Configuration> received = new ArrayList<>();
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getParcelableExtra("newConfig"));
            }
        }, new IntentFilter("onConfigurationChanged"), Context.RECEIVER_NOT_EXPORTED);
        // A copy of the current configuration, so only the orientation differs from what the
        // activity has.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(config);
        // The broadcast is delivered on the main looper, so the looper must run before received is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, received.get(0).orientation);
    }

    @Test
    public void aNewIntentReachesBatchBeforeReactNative() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Drops the entries logged during the start so only those from onNewIntent below are
        // counted.
        ShadowLog.clear();
        controller.newIntent(new Intent(Intent.ACTION_VIEW).putExtra("batchPushPayload", new android.os.Bundle()));
        List<String> order = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps, in log order, the tag of each entry whose message starts with onNewIntent.
            if (item.msg.startsWith("onNewIntent")) order.add(item.tag);
        }
        // The first tag must come before React Native's; a swap or a missing entry fails the
        // equality.
        assertEquals(List.of("Batch", "ReactNative"), order);
    }

    @Test
    public void theStartSetsTheScreensTagsSoAScreensPageTagReachesTheCollectServer() throws Exception {
        LinkedBlockingQueue<String> hits = new LinkedBlockingQueue<>();
        // on a free port (a fixed one may be held by a connection of this machine), where the tags go for this test
        HttpServer collect = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The previous value, put back in the finally block.
        String collectUrl = System.getProperty("at.collect.url");
        System.setProperty("at.collect.url", "http://127.0.0.1:" + collect.getAddress().getPort());
        // Records each hit's raw query and answers 200 with no body, since -1 means no response
        // length.
        collect.createContext("/hit.xiti", exchange -> {
            hits.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        collect.start();
        try {
            // Starting the about screen sends its page tag to the address set above.
            Robolectric.buildActivity(AboutActivity.class).setup();
            // Waits up to ten seconds; a null hit fails the assertion, with the null shown as its
            // message.
            String hit = hits.poll(10, TimeUnit.SECONDS);
            assertTrue(hit, hit != null && hit.contains("&p=about_a_propos"));
        } finally {
            System.setProperty("at.collect.url", collectUrl);
            collect.stop(0);
        }
    }
}
