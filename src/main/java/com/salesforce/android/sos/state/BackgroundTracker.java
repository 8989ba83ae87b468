package com.salesforce.android.sos.state;

import android.os.Handler;

import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.tracker.ActivityEvent;
import com.salesforce.android.sos.tracker.ActivitySource;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Tracks application backgrounded state.
 */
@Singleton
public class BackgroundTracker implements Component {

    /**
     * Starts false but is overwritten in setup() from the current foreground activity.
     */
    private boolean mInBackground = false;

    // Injected Dependencies
    @Inject EventBus mBus;
    @Inject ActivitySource mActivitySource;
    @Inject @Named("uiThreadHandler") Handler mHandler;


    @Inject
    BackgroundTracker() {

    }

    public boolean isInBackground() {
        return mInBackground;
    }

    // Event Handling

    public void onEvent(ActivityEvent.Resume resumeEvent) {
        // Leave is posted only on a background-to-foreground transition, so repeated resumes post
        // nothing.
        if (mInBackground) { // If we were in the background before
            // Then we just came to the foreground.
            mInBackground = false;
            mBus.post(new BackgroundEvent.Leave());
        }
    }

    // Lifecycle Methods

    @Override
    public void setup() {
        mBus.register(this);
        // Initial state comes from the current foreground activity.
        mInBackground = mActivitySource.getForegroundActivity() == null;
    }

    @Override
    public void teardown() {
        mBus.unregister(this);
    }

    public void onEvent(ActivityEvent.Pause pauseEvent) {
        if (mInBackground) { // We're already in the background, we can ignore the event
            return;
        }
        // Check if there is no valid foreground activity
        if (mActivitySource.getForegroundActivity() != null) {
            return;
        }
        // We will be in the background after the stop call that follows most pause calls
        mInBackground = false;
        // PendingEnter signals a likely move to the background; the flag itself turns true only in
        // the Stop handler.
        mBus.post(new BackgroundEvent.PendingEnter());
    }

    /**
     * The check is deferred through the UI-thread handler so an already queued onResume of the
     * next activity runs first; otherwise a normal activity switch would look like backgrounding.
     */
    public void onEvent(ActivityEvent.Stop stopEvent) {
        // Must finish all pending UI work (including onResume)
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only look at the shared state instance once we know
                // all pending UI work has finished
                if (mActivitySource.getForegroundActivity() == null) {
                    mInBackground = true;
                    mBus.post(new BackgroundEvent.Enter());
                }
            }
        });
    }
}
