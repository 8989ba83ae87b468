/*
 * Builds AVSessionManager instances for the dependency graph: get() calls the no-argument
 * constructor, then has the members injector fill the @Inject fields before the object is
 * returned.
 */
package com.salesforce.android.sos.av;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class AVSessionManager_Factory implements Factory<AVSessionManager> {
  private final MembersInjector<AVSessionManager> membersInjector;

  public AVSessionManager_Factory(MembersInjector<AVSessionManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AVSessionManager get() {
    // The constructor takes nothing, so every dependency arrives through injectMembers on the next
    // line.
    AVSessionManager instance = new AVSessionManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AVSessionManager> create(MembersInjector<AVSessionManager> membersInjector) {
    return new AVSessionManager_Factory(membersInjector);
  }
}
