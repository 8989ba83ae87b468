package mobi.ixrito.mobile.lappli.react.module;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.shell.AppNativePackage;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import reactevents.ReactEvent;
import reactevents.ReactEventBus;

/** The native modules that JavaScript calls, found by name as the JavaScript side finds them. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = Application.class)
public class ReactModulesTest {

    /** The modules of the app's React package, loaded as React Native loads them. */
    private static ReactContext reactContext() {
        return new ReactInstanceManager(RuntimeEnvironment.getApplication(),
                Collections.<ReactPackage>singletonList(new AppNativePackage())).getCurrentReactContext();
    }

    /** Receives what the EventBus module publishes, as a native subscriber would. */
    public static class Subscriber {
        final List<ReactEvent> received = new ArrayList<>();

        public void onEvent(ReactEvent event) {
            received.add(event);
        }
    }

    @Test
    public void eventBusModuleHandsJavaScriptEventsToNativeSubscribersAsPlainMaps() {
        EventModule module = (EventModule) reactContext().getNativeModule("EventBus");
        Subscriber subscriber = new Subscriber();
        ReactEventBus.getInstance().register(subscriber);
        try {
            WritableMap account = Arguments.createMap();
            account.putString("id", "0001");
            WritableMap props = Arguments.createMap();
            props.putString("page", "accounts");
            props.putMap("account", account);

            module.publishEvent("trackScreen", props);

            assertEquals(1, subscriber.received.size());
            ReactEvent event = subscriber.received.get(0);
            assertEquals("trackScreen", event.getType());
            assertEquals("accounts", event.getProps().get("page"));
            assertTrue(event.getProps().get("account") instanceof Map);
            assertEquals("0001", ((Map<?, ?>) event.getProps().get("account")).get("id"));
        } finally {
            ReactEventBus.getInstance().unregister(subscriber);
        }
    }
}
