/*
 * Wraps an activity in one event class per lifecycle step, Create through Destroy, so bus
 * subscribers can listen for just the steps they need and read the activity through the shared
 * getActivity.
 */
package com.salesforce.android.sos.tracker;

import android.app.Activity;

/**
 * An activity of the application went through a lifecycle step.
 */
public class ActivityEvent {
    /**
     * A strong reference, so the activity stays reachable for as long as the event itself is
     * referenced.
     */
    private final Activity mActivity;

    public ActivityEvent(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Each subclass only passes the activity up; the class alone tells which step it was.
     */
    public static class Create extends ActivityEvent {

        public Create(Activity activity) {
            super(activity);
        }
    }

    public static class Start extends ActivityEvent {

        public Start(Activity activity) {
            super(activity);
        }
    }

    public static class Resume extends ActivityEvent {

        public Resume(Activity activity) {
            super(activity);
        }
    }

    public static class Pause extends ActivityEvent {

        public Pause(Activity activity) {
            super(activity);
        }
    }

    public static class Stop extends ActivityEvent {

        public Stop(Activity activity) {
            super(activity);
        }
    }

    public static class Destroy extends ActivityEvent {

        public Destroy(Activity activity) {
            super(activity);
        }
    }
}
