/*
 * Fills the two @Inject fields of a NetworkCheckManager. The EventBus is resolved from its
 * provider once per injection and stored. The NetworkCheck provider itself is stored, so the
 * manager can ask it for a test each time one starts. A null instance throws NullPointerException
 * before any field is set.
 */
package com.salesforce.android.sos.networkcheck;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class NetworkCheckManager_MembersInjector implements MembersInjector<NetworkCheckManager> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<NetworkCheck> mTestProvider;

  public NetworkCheckManager_MembersInjector(Provider<EventBus> mBusProvider, Provider<NetworkCheck> mTestProvider) {
    this.mBusProvider = mBusProvider;
    this.mTestProvider = mTestProvider;
  }

  @Override
  public void injectMembers(NetworkCheckManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
    instance.mTestProvider = mTestProvider;
  }

  public static MembersInjector<NetworkCheckManager> create(Provider<EventBus> mBusProvider, Provider<NetworkCheck> mTestProvider) {
    return new NetworkCheckManager_MembersInjector(mBusProvider, mTestProvider);
  }
}
