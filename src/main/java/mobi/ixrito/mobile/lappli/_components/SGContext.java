package mobi.ixrito.mobile.lappli._components;

import android.content.Context;

/**
 * Holds the application context for the classes that have none at hand (helpers, services,
 * caches). The Application sets it once, in its onCreate, before anything reads it.
 */
public final class SGContext {

    private static Context sContext;

    private SGContext() {
    }

    /**
     * Keeps the application context of the given one, so no activity is held.
     */
    public static void setContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
