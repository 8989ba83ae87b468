/* Stand-in for Azure Mobile Engagement (not served): called members only. Its campaign service can't be had: a campaign is handed in by receive(). */
package com.microsoft.azure.engagement.reach;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Keeps the campaigns received and hands each to the notifier registered for its category. */
public class EngagementReachAgent {
    private static EngagementReachAgent sInstance;
    private final Context mContext;
    private final Map<Long, EngagementReachInteractiveContent> mContents = new HashMap<>();
    private final Map<String, EngagementDefaultNotifier> mNotifiers = new HashMap<>();

    private EngagementReachAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized EngagementReachAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EngagementReachAgent(context);
        }
        return sInstance;
    }

    /** A null category stands for the campaigns that have none, or none of their own. */
    public void registerNotifier(EngagementDefaultNotifier notifier, String... categories) {
        for (String category : categories) {
            mNotifiers.put(category, notifier);
        }
    }

    /** A campaign arrives: it is kept until it is done with, and its notifier shows it. */
    public boolean receive(EngagementReachInteractiveContent content) {
        mContents.put(content.getLocalId(), content);
        EngagementDefaultNotifier notifier = mNotifiers.get(content.getCategory());
        if (notifier == null) {
            notifier = mNotifiers.get(null);
        }
        if (notifier == null) {
            notifier = new EngagementDefaultNotifier(mContext);
        }
        return Boolean.TRUE.equals(notifier.handleNotification(content));
    }

    public EngagementReachInteractiveContent getContent(long localId) {
        return mContents.get(localId);
    }

    void remove(long localId) {
        mContents.remove(localId);
    }
}
