/*
 * Supplies AVConnectionListener objects: get calls the no-argument constructor, then the members
 * injector fills in its bus and timer. Each call returns a new listener with its own injected
 * fields.
 */
package com.salesforce.android.sos.av;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class AVConnectionListener_Factory implements Factory<AVConnectionListener> {
  private final MembersInjector<AVConnectionListener> membersInjector;

  public AVConnectionListener_Factory(MembersInjector<AVConnectionListener> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AVConnectionListener get() {
    AVConnectionListener instance = new AVConnectionListener();
    // cleanup and both connection callbacks use mAgentLeftTimer without a null check, so skipping
    // this would make them throw.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AVConnectionListener> create(
      MembersInjector<AVConnectionListener> membersInjector) {
    return new AVConnectionListener_Factory(membersInjector);
  }
}
