/*
 * Produces ActivitySource values for injection. Each get asks the tracker provider for an
 * ActivityTracker and passes it through ActivityModule.provideActivitySource, so the source is
 * whatever object the module returns for that tracker.
 */
package com.salesforce.android.sos.tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_ProvideActivitySourceFactory implements Factory<ActivitySource> {
    private final ActivityModule module;
    private final Provider<ActivityTracker> trackerProvider;

    public ActivityModule_ProvideActivitySourceFactory(ActivityModule activityModule, Provider<ActivityTracker> trackerProvider) {
        this.module = activityModule;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public ActivitySource get() {
        ActivitySource provided = this.module.provideActivitySource(this.trackerProvider.get());
        if (provided != null) {
            return provided;
        }
        // A null result is rejected here instead of being handed to the injector, because the
        // provider method is not marked nullable.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static Factory<ActivitySource> create(ActivityModule activityModule, Provider<ActivityTracker> trackerProvider) {
        return new ActivityModule_ProvideActivitySourceFactory(activityModule, trackerProvider);
    }
}
