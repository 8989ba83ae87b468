/* Stand-in for Azure Mobile Engagement (not served): called members only. Its analytics service can't be had: it keeps the activity being tracked and logs what it is given. */
package com.microsoft.azure.engagement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Reports activities, events, errors, jobs and app infos. */
public class EngagementAgent {
    private static final String TAG = "Engagement";
    private static EngagementAgent sInstance;

    private EngagementAgent() {
    }

    public static synchronized EngagementAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EngagementAgent();
        }
        return sInstance;
    }

    /** The activity becomes the current one, where in-app campaigns show. */
    public void startActivity(Activity activity, String activityName, Bundle extras) {
        EngagementActivityManager.getInstance().setCurrentActivity(activity, activityName);
        Log.i(TAG, "startActivity " + activityName + " " + extras);
    }

    public void endActivity() {
        EngagementActivityManager.getInstance().setCurrentActivity(null);
        Log.i(TAG, "endActivity");
    }

    public void sendEvent(String eventName, Bundle extras) {
        Log.i(TAG, "sendEvent " + eventName + " " + extras);
    }

    public void sendError(String errorName, Bundle extras) {
        Log.i(TAG, "sendError " + errorName + " " + extras);
    }

    public void sendSessionError(String errorName, Bundle extras) {
        Log.i(TAG, "sendSessionError " + errorName + " " + extras);
    }

    public void startJob(String jobName, Bundle extras) {
        Log.i(TAG, "startJob " + jobName + " " + extras);
    }

    public void endJob(String jobName) {
        Log.i(TAG, "endJob " + jobName);
    }

    public void sendAppInfo(Bundle appInfo) {
        Log.i(TAG, "sendAppInfo " + appInfo);
    }
}
