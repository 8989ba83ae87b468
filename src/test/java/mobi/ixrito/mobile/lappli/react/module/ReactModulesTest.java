/*
 * Reaches the app's native modules through the React context held by MainApplication's React
 * Native host, and calls them as JavaScript would. The EventBus module's publishEvent hands each
 * event to subscribers registered on ReactEventBus, with nested maps turned into Java Maps. From a
 * native screen in front, the ActivityHelper module starts the React MainActivity. It later starts
 * that native screen again from the application, once. With MainActivity itself in front, it does
 * neither.
 */
package mobi.ixrito.mobile.lappli.react.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.ixrito.mobile.lappli.MainActivity;
import mobi.ixrito.mobile.lappli.MainApplication;
import mobi.ixrito.mobile.lappli.wear.HomeActivity;
import reactevents.ReactEvent;
import reactevents.ReactEventBus;

/** The native modules that JavaScript calls, found by name as the JavaScript side finds them. */
@RunWith(RobolectricTestRunner.class)
public class ReactModulesTest {

    /** The modules of the app's React packages, loaded as React Native loads them under MainApplication. */
    private static ReactContext reactContext() {
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        // getCurrentReactContext returns the context of the instance manager already running;
        // getNativeModule on it looks a module up by the name JavaScript uses.
        return application.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /** Receives what the EventBus module publishes, as a native subscriber would. */
    public static class Subscriber {
        /**
         * Each event the bus delivers, in the order delivered, for the asserts to read.
         */
        final List<ReactEvent> received = new ArrayList<>();

        public void onEvent(ReactEvent event) {
            received.add(event);
        }
    }

    @Test
    public void eventBusModuleHandsJavaScriptEventsToNativeSubscribersAsPlainMaps() {
        EventModule module = (EventModule) reactContext().getNativeModule("EventBus");
        Subscriber subscriber = new Subscriber();
        // Registered before the publish and unregistered in finally, so a failing assert does not
        // leave it on the shared bus for later tests.
        ReactEventBus.getInstance().register(subscriber);
        try {
            WritableMap account = Arguments.createMap();
            account.putString("id", "0001");
            WritableMap props = Arguments.createMap();
            props.putString("page", "accounts");
            props.putMap("account", account);

            // trackScreen with a page string and a nested account map, to see how both kinds of
            // value come through.
            module.publishEvent("trackScreen", props);

            assertEquals(1, subscriber.received.size());
            ReactEvent event = subscriber.received.get(0);
            assertEquals("trackScreen", event.getType());
            assertEquals("accounts", event.getProps().get("page"));
            // The nested WritableMap arrives as a java.util.Map, whose id entry is still the
            // string 0001.
            assertTrue(event.getProps().get("account") instanceof Map);
            assertEquals("0001", ((Map<?, ?>) event.getProps().get("account")).get("id"));
        } finally {
            ReactEventBus.getInstance().unregister(subscriber);
        }
    }

    @Test
    public void activityHelperGoesToReactAndBackToTheNativeScreenItLeftOnce() {
        Application application = RuntimeEnvironment.getApplication();
        ActivityHelperModule module = (ActivityHelperModule) reactContext().getNativeModule("ActivityHelper");
        Intent nativeIntent = new Intent(application, HomeActivity.class).putExtra("EXTRA_SCREEN", "budget");
        // The native screen in front, opened with EXTRA_SCREEN set to budget, which the way back
        // must carry again.
        HomeActivity nativeScreen = Robolectric.buildActivity(HomeActivity.class, nativeIntent).setup().get();

        module.switchToReactActivity();

        Intent toReact = shadowOf(nativeScreen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toReact.getComponent().getClassName());
        // Only FLAG_ACTIVITY_SINGLE_TOP is set, so a MainActivity already on top is reused rather
        // than stacked.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, toReact.getFlags());

        module.switchBackToNativeActivity();

        // The way back is started from the application rather than an activity, which is why it
        // also carries FLAG_ACTIVITY_NEW_TASK. The intent rebuilds the saved screen's class and
        // its extra.
        Intent back = shadowOf(application).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("budget", back.getStringExtra("EXTRA_SCREEN"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        // A second call finds nothing saved, so the screen that was left is restored only once.
        module.switchBackToNativeActivity();
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void fromReactItselfActivityHelperSavesAndStartsNothing() {
        ActivityHelperModule module = (ActivityHelperModule) reactContext().getNativeModule("ActivityHelper");
        MainActivity react = Robolectric.buildActivity(MainActivity.class).setup().get();

        module.switchToReactActivity();
        module.switchBackToNativeActivity();

        // Neither the activity nor the application started anything, so there was nothing to
        // return to either.
        assertNull(shadowOf(react).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
