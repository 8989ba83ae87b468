/*
 * Fills the six @Inject fields of a LifecycleEvaluator from one Provider each: the bus, background
 * tracker, phone state, configuration, permissions and metric watcher. The providers are stored
 * once at construction and queried again on every injectMembers call, so the values set depend on
 * how each Provider hands out instances.
 */
package com.salesforce.android.sos.lifecycle;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.onboarding.Permissions;
import com.salesforce.android.sos.phone.PhoneState;
import com.salesforce.android.sos.state.BackgroundTracker;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class LifecycleEvaluator_MembersInjector implements MembersInjector<LifecycleEvaluator> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<BackgroundTracker> mBackgroundTrackerProvider;
  private final Provider<PhoneState> mPhoneStateProvider;
  private final Provider<SosConfiguration> mConfigurationProvider;
  private final Provider<Permissions> mPermissionsProvider;
  private final Provider<MetricWatcher> mMetricWatcherProvider;

  public LifecycleEvaluator_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<BackgroundTracker> mBackgroundTrackerProvider,
      Provider<PhoneState> mPhoneStateProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<Permissions> mPermissionsProvider,
      Provider<MetricWatcher> mMetricWatcherProvider) {  
    this.mBusProvider = mBusProvider;
    this.mBackgroundTrackerProvider = mBackgroundTrackerProvider;
    this.mPhoneStateProvider = mPhoneStateProvider;
    this.mConfigurationProvider = mConfigurationProvider;
    this.mPermissionsProvider = mPermissionsProvider;
    this.mMetricWatcherProvider = mMetricWatcherProvider;
  }

  @Override
  public void injectMembers(LifecycleEvaluator instance) {
    // A null target fails fast with a NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // All six fields must be set before setup or setInitialMetrics runs, since those read mBus,
    // mBackgroundTracker, mPhoneState, mConfiguration and mPermissions directly, and teardown
    // calls mMetricWatcher.stop.
    instance.mBus = mBusProvider.get();
    instance.mBackgroundTracker = mBackgroundTrackerProvider.get();
    instance.mPhoneState = mPhoneStateProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
    instance.mPermissions = mPermissionsProvider.get();
    instance.mMetricWatcher = mMetricWatcherProvider.get();
  }

  /**
   * Takes the providers in the same order as the constructor and returns a fresh injector on each
   * call.
   */
  public static MembersInjector<LifecycleEvaluator> create(
      Provider<EventBus> mBusProvider,
      Provider<BackgroundTracker> mBackgroundTrackerProvider,
      Provider<PhoneState> mPhoneStateProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<Permissions> mPermissionsProvider,
      Provider<MetricWatcher> mMetricWatcherProvider) {  
    return new LifecycleEvaluator_MembersInjector(mBusProvider, mBackgroundTrackerProvider, mPhoneStateProvider, mConfigurationProvider, mPermissionsProvider, mMetricWatcherProvider);
  }
}
