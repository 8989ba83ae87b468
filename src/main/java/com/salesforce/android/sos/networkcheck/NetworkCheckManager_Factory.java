/*
 * Builds a NetworkCheckManager by calling its no-argument constructor and then handing the
 * instance to the members injector, which fills its @Inject fields. The object is usable only
 * after that second step. create wraps a given injector in a new factory.
 */
package com.salesforce.android.sos.networkcheck;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class NetworkCheckManager_Factory implements Factory<NetworkCheckManager> {
  private final MembersInjector<NetworkCheckManager> networkCheckManagerMembersInjector;

  public NetworkCheckManager_Factory(MembersInjector<NetworkCheckManager> networkCheckManagerMembersInjector) {
    this.networkCheckManagerMembersInjector = networkCheckManagerMembersInjector;
  }

  @Override
  public NetworkCheckManager get() {
    NetworkCheckManager instance = new NetworkCheckManager();
    networkCheckManagerMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NetworkCheckManager> create(MembersInjector<NetworkCheckManager> networkCheckManagerMembersInjector) {
    return new NetworkCheckManager_Factory(networkCheckManagerMembersInjector);
  }
}
