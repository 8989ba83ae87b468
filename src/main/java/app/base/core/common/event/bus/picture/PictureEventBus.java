package app.base.core.common.event.bus.picture;

import de.greenrobot.event.EventBus;

/**
 * Lazily creates one EventBus for saved pictures on first call and returns it afterwards.
 */
public final class PictureEventBus {

    private static EventBus sInstance = null;

    private PictureEventBus() {
    }

    public static synchronized EventBus getInstance() {
        if (sInstance == null) {
            sInstance = new EventBus();
        }
        return sInstance;
    }
}
