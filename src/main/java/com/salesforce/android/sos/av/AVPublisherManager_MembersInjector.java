/*
 * Sets the eight @Inject fields of an AVPublisherManager, taking each from its own Provider passed
 * to the constructor or to create. injectMembers rejects a null instance first, then assigns each
 * field by calling its provider's get once. The manager's constructor sets none of these fields,
 * so injection has to happen before setup or any event handler runs, because those use the bus,
 * capture coordinator, lifecycle and session manager directly.
 */
package com.salesforce.android.sos.av;

import android.content.Context;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.capturer.CaptureCoordinator;
import com.salesforce.android.sos.lifecycle.Lifecycle;
import com.salesforce.android.sos.provider.AVProvider;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AVPublisherManager_MembersInjector
    implements MembersInjector<AVPublisherManager> {
  private final Provider<EventBus> mBusProvider;

  /**
   * Holds a Provider of AVProvider even though it is named like the manager's own mProvider field;
   * injectMembers copies its get result into that field.
   */
  private final Provider<AVProvider> mProvider;

  private final Provider<AVSessionManager> mSessionManagerProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<SosConfiguration> mConfigurationProvider;

  private final Provider<CaptureCoordinator> mCaptureCoordinatorProvider;

  private final Provider<Lifecycle> mLifecycleProvider;

  private final Provider<AVPublisherListener> mPublisherListenerProvider;

  public AVPublisherManager_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<AVProvider> mProvider,
      Provider<AVSessionManager> mSessionManagerProvider,
      Provider<Context> mContextProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<CaptureCoordinator> mCaptureCoordinatorProvider,
      Provider<Lifecycle> mLifecycleProvider,
      Provider<AVPublisherListener> mPublisherListenerProvider) {
    this.mBusProvider = mBusProvider;
    this.mProvider = mProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mContextProvider = mContextProvider;
    this.mConfigurationProvider = mConfigurationProvider;
    this.mCaptureCoordinatorProvider = mCaptureCoordinatorProvider;
    this.mLifecycleProvider = mLifecycleProvider;
    this.mPublisherListenerProvider = mPublisherListenerProvider;
  }

  @Override
  public void injectMembers(AVPublisherManager instance) {
    // Nothing is fetched from any provider when the target is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
    instance.mProvider = mProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    // The manager takes the application context from this value whenever it builds a publisher.
    instance.mContext = mContextProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
    instance.mCaptureCoordinator = mCaptureCoordinatorProvider.get();
    instance.mLifecycle = mLifecycleProvider.get();
    // This listener is attached to every new publisher the manager creates, so publisher events
    // reach the bus through it.
    instance.mPublisherListener = mPublisherListenerProvider.get();
  }

  public static MembersInjector<AVPublisherManager> create(
      Provider<EventBus> mBusProvider,
      Provider<AVProvider> mProvider,
      Provider<AVSessionManager> mSessionManagerProvider,
      Provider<Context> mContextProvider,
      Provider<SosConfiguration> mConfigurationProvider,
      Provider<CaptureCoordinator> mCaptureCoordinatorProvider,
      Provider<Lifecycle> mLifecycleProvider,
      Provider<AVPublisherListener> mPublisherListenerProvider) {
    // The arguments are positional and keep the same order as the constructor's parameters.
    return new AVPublisherManager_MembersInjector(
        mBusProvider,
        mProvider,
        mSessionManagerProvider,
        mContextProvider,
        mConfigurationProvider,
        mCaptureCoordinatorProvider,
        mLifecycleProvider,
        mPublisherListenerProvider);
  }
}
