/*
 * Holds one process-wide Context for the cache library; setContext must run before getContext,
 * which throws while the value is null.
 */
package com.syrizo.openlibraries.android.dualcache.lib;

import android.content.Context;

public final class DualCacheContextUtils {

    private static Context mContext;

    protected static Context getContext() {
        if(mContext==null) throw new IllegalStateException("The context provided to this library is null. Please provide a proper context according the lifecycle of the application (you should provide the application context).");
        return mContext;
    }

    private DualCacheContextUtils() {
    }

    public static void setContext(Context context) {
        // Overwrites any earlier value, and passing null makes later getContext calls throw again.
        mContext = context;
    }
}
