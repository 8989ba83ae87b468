/* Stand-in for the Batch push SDK (not served): called members only; it keeps the state the app hands it and logs what it is given. */
package com.batch.android;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public final class Batch {
    private static final String TAG = "Batch";
    private static Activity startedActivity;

    private Batch() {
    }

    public static void onStart(Activity activity) {
        startedActivity = activity;
        Log.d(TAG, "onStart " + activity.getClass().getSimpleName());
    }

    public static void onStop(Activity activity) {
        if (startedActivity == activity) {
            startedActivity = null;
        }
        Log.d(TAG, "onStop " + activity.getClass().getSimpleName());
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy " + activity.getClass().getSimpleName());
    }

    /** The intent that opened the activity again: Batch reads its push payload from it. */
    public static void onNewIntent(Activity activity, Intent intent) {
        activity.setIntent(intent);
        Log.d(TAG, "onNewIntent " + intent);
    }

    public static final class Push {
        private static int smallIconResourceId;

        public static void setSmallIconResourceId(int resourceId) {
            smallIconResourceId = resourceId;
        }
    }

    public static final class Messaging {
        private static boolean doNotDisturb;

        /** While on, in-app messages wait until the app shows them. */
        public static void setDoNotDisturbEnabled(boolean enabled) {
            doNotDisturb = enabled;
        }
    }

    public static final class Actions {
        private static BatchDeeplinkInterceptor deeplinkInterceptor;

        public static void setDeeplinkInterceptor(BatchDeeplinkInterceptor interceptor) {
            deeplinkInterceptor = interceptor;
        }
    }
}
