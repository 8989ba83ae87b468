/*
 * Keeps a flag saying whether the foreground activity's view tree may have redrawn since the flag
 * was last polled. Resume and pause events from the bus move one pre-draw listener onto the
 * resumed activity's decor view and off the paused one. Each pre-draw sets the flag, and
 * isScreenChanged reads and clears it. setup needs the injected bus and activity source, and it
 * attaches to any activity already in the foreground.
 */
package com.salesforce.android.sos.capturer;

import android.app.Activity;
import android.view.ViewTreeObserver;

import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.tracker.ActivityEvent;
import com.salesforce.android.sos.tracker.ActivitySource;
import com.salesforce.android.sos.util.ActivityReference;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks changes in the client's {@link Activity} view hierarchy.
 */
@Singleton
public class ScreenChangeTracker implements Component, ViewTreeObserver.OnPreDrawListener {

    @Inject EventBus mBus;
    @Inject ActivitySource mActivitySource;

    private ActivityReference mActivity = ActivityReference.none();
    /**
     * Starts true so the first poll reports a change before any draw has been seen.
     */
    private boolean mScreenChanged = true;

    @Inject ScreenChangeTracker() {}

    private void addTo(Activity activity) {
        // Set before the same-activity check, so resuming the tracked activity again still makes
        // the next poll report a change.
        mScreenChanged = true;

        final Activity currentActivity = mActivity.get();
        if (currentActivity == activity) {
            return;
        }

        // Detach from the previous activity first so only one view tree holds this listener.
        if (currentActivity != null) {
            getObserver(currentActivity).removeOnPreDrawListener(this);
        }

        getObserver(activity).addOnPreDrawListener(this);
        mActivity = ActivityReference.create(activity);
    }

    private ViewTreeObserver getObserver(Activity activity) {
        return activity.getWindow().getDecorView().getViewTreeObserver();
    }

    private void removeFrom(Activity activity) {
        // Check that we actually have an activity to remove first
        final Activity currentActivity = mActivity.get();
        // Pauses of other activities are ignored, and so is a null argument, which teardown passes
        // when nothing is tracked.
        if (currentActivity != null && activity == currentActivity) {
            getObserver(currentActivity).removeOnPreDrawListener(this);
            mActivity.clear();
        }
    }

    /**
     * @return true if the {@link Activity} view has changed since the last call of this method.
     */
    boolean isScreenChanged() {
        // Read-and-reset: two polls with no draw between them return true, then false.
        final boolean screenChanged = mScreenChanged;
        mScreenChanged = false;
        return screenChanged;
    }

    public void onEvent(ActivityEvent.Resume event) {
        addTo(event.getActivity());
    }

    @Override
    public boolean onPreDraw() {
        mScreenChanged = true;
        // Returning true lets the draw pass continue; only the flag changes.
        return true;
    }

    public void onEvent(ActivityEvent.Pause event) {
        removeFrom(event.getActivity());
    }

    @Override
    public void setup() {
        mBus.register(this);

        if (mActivitySource.getForegroundActivity() != null) {
            addTo(mActivitySource.getForegroundActivity());
        }
    }

    @Override
    public void teardown() {
        mBus.unregister(this);
        removeFrom(mActivity.get());
    }
}
