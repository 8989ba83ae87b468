package bfi.lib.rest.utils;

import android.content.Context;

/**
 * The application context the library reads resources, files and connectivity from. The
 * application hands it on at start-up, before the first service runs.
 */
public final class BfiLibRestContext {

	private static Context sContext;

	private BfiLibRestContext() {
	}

	/**
	 * Keeps the application context, so an activity passed here is not leaked.
	 */
	public static void setContext(Context context) {
		sContext = context.getApplicationContext();
	}

	public static Context getContext() {
		return sContext;
	}
}
