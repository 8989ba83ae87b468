package com.salesforce.android.sos.tracker;

import h.b.a;

import i.a.a.c_2;

import javax.inject.Provider;

public final class ActivityModule_ProvideActivityTrackerFactory implements a<ActivityTracker> {
    private final Provider<c_2> busProvider;
    private final ActivityModule module;

    public ActivityModule_ProvideActivityTrackerFactory(ActivityModule activityModule, Provider<c_2> provider) {
        this.module = activityModule;
        this.busProvider = provider;
    }

    @Override
    public ActivityTracker get() {
        // Every get fetches a bus and sets it again on the singleton tracker, so the latest bus
        // wins.
        ActivityTracker provideActivityTracker = this.module.provideActivityTracker(this.busProvider.get());
        // A null result throws rather than being returned.
        if (provideActivityTracker != null) {
            return provideActivityTracker;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static a<ActivityTracker> create(ActivityModule activityModule, Provider<c_2> provider) {
        return new ActivityModule_ProvideActivityTrackerFactory(activityModule, provider);
    }
}
