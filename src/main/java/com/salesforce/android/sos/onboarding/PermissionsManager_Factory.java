/*
 * Builds PermissionsManager instances in two steps. Each get call runs the no-argument
 * constructor, which only records whether the device is API 23 or later, and then fills the
 * injected fields through the members injector before returning the instance.
 */
package com.salesforce.android.sos.onboarding;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class PermissionsManager_Factory implements Factory<PermissionsManager> {
  private final MembersInjector<PermissionsManager> membersInjector;

  public PermissionsManager_Factory(MembersInjector<PermissionsManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PermissionsManager get() {
    PermissionsManager instance = new PermissionsManager();
    // Until this runs, fields such as mBus are null, so setup would fail on an instance taken
    // straight from the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PermissionsManager> create(
      MembersInjector<PermissionsManager> membersInjector) {
    return new PermissionsManager_Factory(membersInjector);
  }
}
