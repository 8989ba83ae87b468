/*
 * Builds ShareTypeManager objects for the dependency graph: it constructs one with the no-argument
 * constructor and passes it to the members injector, so its bus, configuration and camera
 * validator are set before get returns it.
 */
package com.salesforce.android.sos.capturer;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class ShareTypeManager_Factory implements Factory<ShareTypeManager> {
  private final MembersInjector<ShareTypeManager> membersInjector;

  public ShareTypeManager_Factory(MembersInjector<ShareTypeManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ShareTypeManager get() {
    ShareTypeManager manager = new ShareTypeManager();
    membersInjector.injectMembers(manager);
    return manager;
  }

  public static Factory<ShareTypeManager> create(MembersInjector<ShareTypeManager> membersInjector) {
    return new ShareTypeManager_Factory(membersInjector);
  }
}
