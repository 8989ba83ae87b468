package com.syrizo.openlibraries.android.dualcache.lib;

import android.util.Log;

/**
 * Logging switch of the dual cache: on until disableLog is called (SGApplication turns it off).
 */
public final class DualCacheLogUtils {

    private static final String LOG_TAG = "dualcache";
    private static boolean sEnabled = true;

    private DualCacheLogUtils() {
    }

    public static void disableLog() {
        sEnabled = false;
    }

    static void logInfo(String message) {
        if (sEnabled) {
            Log.i(LOG_TAG, message);
        }
    }
}
