/*
 * Supplies the one process-wide ActivityTracker with the injected EventBus attached to it first,
 * and exposes that same object as the ActivitySource.
 */
package com.salesforce.android.sos.tracker;

import de.greenrobot.event.EventBus;

import javax.inject.Singleton;

public class ActivityModule {

    @Singleton
    public ActivityTracker provideActivityTracker(EventBus bus) {
        ActivityTracker.getInstance().setBus(bus);
        return ActivityTracker.getInstance();
    }

    public ActivitySource provideActivitySource(ActivityTracker activityTracker) {
        return activityTracker;
    }
}
