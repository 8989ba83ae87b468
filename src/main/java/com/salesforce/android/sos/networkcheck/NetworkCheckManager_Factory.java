package com.salesforce.android.sos.networkcheck;

import h.b.a;

public final class NetworkCheckManager_Factory implements a<NetworkCheckManager> {
  private final h.a<NetworkCheckManager> networkCheckManagerMembersInjector;

  public NetworkCheckManager_Factory(h.a<NetworkCheckManager> networkCheckManagerMembersInjector) {
    this.networkCheckManagerMembersInjector = networkCheckManagerMembersInjector;
  }

  @Override
  public NetworkCheckManager get() {
    // Built with the empty constructor and then filled in. Fields stay unset until injectMembers
    // returns, and each call makes a new instance.
    NetworkCheckManager instance = new NetworkCheckManager();
    networkCheckManagerMembersInjector.injectMembers(instance);
    return instance;
  }

  public static a<NetworkCheckManager> create(h.a<NetworkCheckManager> networkCheckManagerMembersInjector) {
    return new NetworkCheckManager_Factory(networkCheckManagerMembersInjector);
  }
}
