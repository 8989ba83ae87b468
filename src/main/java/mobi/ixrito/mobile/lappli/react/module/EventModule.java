/*
 * Exposes a React Native module named "EventBus" whose one bridge method, publishEvent, lets
 * JavaScript post typed events onto the shared ReactEventBus singleton.
 */
package mobi.ixrito.mobile.lappli.react.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import javax.annotation.Nonnull;

import reactevents.ReactEvent;
import reactevents.ReactEventBus;

public class EventModule extends ReactContextBaseJavaModule {

    private static final String NAME = "EventBus";

    public EventModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void publishEvent(String eventType, ReadableMap props) {
        // The bridge map is turned into a plain HashMap first, so subscribers receive ordinary
        // Java collections rather than bridge types.
        ReactEventBus.getInstance().publish(new ReactEvent(eventType, props.toHashMap()));
    }
}
