/*
 * Fills the four @Inject fields of an AVSessionManager from providers handed in at construction.
 * Each injectMembers call asks every provider for a value again, so whether two managers share a
 * bus, context, connection listener or AVProvider depends on how each provider is scoped.
 */
package com.salesforce.android.sos.av;

import android.content.Context;

import com.salesforce.android.sos.provider.AVProvider;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AVSessionManager_MembersInjector implements MembersInjector<AVSessionManager> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<AVConnectionListener> mConnectionListenerProvider;

  private final Provider<AVProvider> mProviderProvider;

  public AVSessionManager_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<AVConnectionListener> mConnectionListenerProvider,
      Provider<AVProvider> mProviderProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.mConnectionListenerProvider = mConnectionListenerProvider;
    this.mProviderProvider = mProviderProvider;
  }

  @Override
  public void injectMembers(AVSessionManager instance) {
    // A null target fails at once with a NullPointerException instead of partly injecting.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, which needs them visible to this class in the same package.
    // Order does not matter here, since assignment calls nothing on the instance.
    instance.mBus = mBusProvider.get();
    instance.mContext = mContextProvider.get();
    instance.mConnectionListener = mConnectionListenerProvider.get();
    instance.mProvider = mProviderProvider.get();
  }

  /**
   * Same as the constructor. The providers are only stored, and none is asked for a value until
   * injectMembers runs.
   */
  public static MembersInjector<AVSessionManager> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<AVConnectionListener> mConnectionListenerProvider,
      Provider<AVProvider> mProviderProvider) {
    return new AVSessionManager_MembersInjector(
        mBusProvider, mContextProvider, mConnectionListenerProvider, mProviderProvider);
  }
}
