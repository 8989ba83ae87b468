package reactevents;

import de.greenrobot.event.EventBus;

/**
 * The bus on which the events that JavaScript publishes reach the native side, like the app's
 * other buses (message.eventbus): subscribers register on it and receive each ReactEvent.
 */
public final class ReactEventBus extends EventBus {

    private static ReactEventBus sInstance;

    private ReactEventBus() {
    }

    public static synchronized ReactEventBus getInstance() {
        if (sInstance == null) {
            sInstance = new ReactEventBus();
        }
        return sInstance;
    }

    public void publish(ReactEvent event) {
        post(event);
    }
}
