package com.salesforce.android.sos.tracker;

import i.a.a.c_2;

import javax.inject.Singleton;

public class ActivityModule {

    @Singleton
    public ActivityTracker provideActivityTracker(c_2 bus) {
        // Each call sets this bus on the one shared tracker, replacing any bus set before.
        ActivityTracker.getInstance().setBus(bus);
        return ActivityTracker.getInstance();
    }

    public ActivitySource provideActivitySource(ActivityTracker activityTracker) {
        return activityTracker;
    }
}
