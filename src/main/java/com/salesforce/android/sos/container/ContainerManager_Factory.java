/*
 * Builds a ContainerManager by calling its no-argument constructor and then passing the new object
 * to the members injector, so every injected field is set before get returns.
 */
package com.salesforce.android.sos.container;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class ContainerManager_Factory implements Factory<ContainerManager> {
  private final MembersInjector<ContainerManager> membersInjector;

  public ContainerManager_Factory(MembersInjector<ContainerManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Each call creates and injects a separate ContainerManager; the factory itself keeps no
   * instance.
   */
  @Override
  public ContainerManager get() {
    ContainerManager instance = new ContainerManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ContainerManager> create(
      MembersInjector<ContainerManager> membersInjector) {
    return new ContainerManager_Factory(membersInjector);
  }
}
