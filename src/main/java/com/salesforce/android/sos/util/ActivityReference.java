package com.salesforce.android.sos.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * A weak reference to an activity, so that holding it never keeps a finished screen alive.
 */
public class ActivityReference {
    private static final ActivityReference NONE = new ActivityReference(null);

    private final WeakReference<Activity> mReference;

    private ActivityReference(Activity activity) {
        mReference = new WeakReference<>(activity);
    }

    public static ActivityReference create(Activity activity) {
        return new ActivityReference(activity);
    }

    public static ActivityReference none() {
        return NONE;
    }

    public Activity get() {
        return mReference.get();
    }

    public void clear() {
        mReference.clear();
    }
}
