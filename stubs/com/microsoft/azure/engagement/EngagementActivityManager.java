/* Stand-in for Azure Mobile Engagement (not served): called members only. */
package com.microsoft.azure.engagement;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The activity that EngagementAgent tracks now, held weakly. */
public class EngagementActivityManager {
    private static final EngagementActivityManager INSTANCE = new EngagementActivityManager();
    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);

    public static EngagementActivityManager getInstance() {
        return INSTANCE;
    }

    public WeakReference<Activity> getCurrentActivity() {
        return mCurrentActivity;
    }

    void setCurrentActivity(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }
}
