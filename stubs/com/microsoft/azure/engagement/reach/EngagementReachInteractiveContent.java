/* Stand-in for Azure Mobile Engagement (not served): called members only. */
package com.microsoft.azure.engagement.reach;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

/** A campaign: its texts, image and category, shown as a system notification or in the app. */
public class EngagementReachInteractiveContent {
    private final long mLocalId;
    private final String mCategory;
    private final String mTitle;
    private final String mMessage;
    private final Bitmap mImage;
    private final boolean mSystemNotification;

    public EngagementReachInteractiveContent(long localId, String category, String title, String message,
                                             Bitmap image, boolean systemNotification) {
        mLocalId = localId;
        mCategory = category;
        mTitle = title;
        mMessage = message;
        mImage = image;
        mSystemNotification = systemNotification;
    }

    public long getLocalId() {
        return mLocalId;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getNotificationTitle() {
        return mTitle;
    }

    public String getNotificationMessage() {
        return mMessage;
    }

    public Bitmap getNotificationImage() {
        return mImage;
    }

    public boolean isSystemNotification() {
        return mSystemNotification;
    }

    /** The user closed the campaign: it is done with. */
    public void exitNotification(Context context) {
        Log.i("Engagement", "exitNotification " + mLocalId);
        EngagementReachAgent.getInstance(context).remove(mLocalId);
    }

    /** The user took the campaign's action: it is done with. */
    public void actionNotification(Context context, boolean launchAction) {
        Log.i("Engagement", "actionNotification " + mLocalId);
        EngagementReachAgent.getInstance(context).remove(mLocalId);
    }
}
