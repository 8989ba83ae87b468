/*
 * Supplies AVPublisherManager objects: get runs the no-argument constructor and then lets the
 * members injector fill all eight of its injected fields. get itself makes a new manager on every
 * call.
 */
package com.salesforce.android.sos.av;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class AVPublisherManager_Factory implements Factory<AVPublisherManager> {
  private final MembersInjector<AVPublisherManager> membersInjector;

  public AVPublisherManager_Factory(MembersInjector<AVPublisherManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AVPublisherManager get() {
    AVPublisherManager instance = new AVPublisherManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AVPublisherManager> create(
      MembersInjector<AVPublisherManager> membersInjector) {
    return new AVPublisherManager_Factory(membersInjector);
  }
}
