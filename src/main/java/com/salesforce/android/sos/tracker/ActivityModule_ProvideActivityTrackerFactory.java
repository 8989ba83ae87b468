/*
 * Produces ActivityTracker values for injection. Each get takes an EventBus from busProvider and
 * passes it to ActivityModule.provideActivityTracker, which returns the shared singleton.
 */
package com.salesforce.android.sos.tracker;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ActivityModule_ProvideActivityTrackerFactory implements Factory<ActivityTracker> {
    private final Provider<EventBus> busProvider;
    private final ActivityModule module;

    public ActivityModule_ProvideActivityTrackerFactory(ActivityModule activityModule, Provider<EventBus> busProvider) {
        this.module = activityModule;
        this.busProvider = busProvider;
    }

    @Override
    public ActivityTracker get() {
        // Each call sets the supplied bus on the same singleton again, so the tracker stays bound
        // to the bus from the most recent call.
        ActivityTracker provided = this.module.provideActivityTracker(this.busProvider.get());
        if (provided != null) {
            return provided;
        }
        // A null tracker is refused with NullPointerException rather than passed on.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static Factory<ActivityTracker> create(ActivityModule activityModule, Provider<EventBus> busProvider) {
        return new ActivityModule_ProvideActivityTrackerFactory(activityModule, busProvider);
    }
}
