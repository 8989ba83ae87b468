/* Stand-in for Azure Mobile Engagement (not served): called members only. */
package com.microsoft.azure.engagement;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The activity that EngagementAgent tracks now, held weakly. */
public class EngagementActivityManager {
    private static final EngagementActivityManager INSTANCE = new EngagementActivityManager();
    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);
    private String mCurrentActivityAlias;

    public static EngagementActivityManager getInstance() {
        return INSTANCE;
    }

    public WeakReference<Activity> getCurrentActivity() {
        return mCurrentActivity;
    }

    /** The name the current activity was started under, null when none is. */
    public String getCurrentActivityAlias() {
        return mCurrentActivityAlias;
    }

    void setCurrentActivity(Activity activity) {
        setCurrentActivity(activity, null);
    }

    void setCurrentActivity(Activity activity, String alias) {
        mCurrentActivity = new WeakReference<>(activity);
        mCurrentActivityAlias = activity == null ? null : alias;
    }
}
