package mobi.ixrito.mobile.lappli.events.bus.sos;

import de.greenrobot.event.EventBus;

/**
 * Lazily creates one EventBus for the support session screens on first call and returns it
 * afterwards.
 */
public final class SosEventBus {

    private static EventBus sInstance = null;

    private SosEventBus() {
    }

    public static synchronized EventBus getInstance() {
        if (sInstance == null) {
            sInstance = new EventBus();
        }
        return sInstance;
    }
}
