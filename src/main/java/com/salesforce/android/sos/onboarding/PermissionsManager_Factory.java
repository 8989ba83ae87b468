package com.salesforce.android.sos.onboarding;

import h.b.a;

/**
 * Builds a PermissionsManager with its no-argument constructor and then fills its fields. The
 * fields are unset while the constructor runs.
 */
public final class PermissionsManager_Factory implements a<PermissionsManager> {
  private final h.a<PermissionsManager> membersInjector;

  public PermissionsManager_Factory(h.a<PermissionsManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PermissionsManager get() {
    PermissionsManager instance = new PermissionsManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<PermissionsManager> create(
      h.a<PermissionsManager> membersInjector) {
    return new PermissionsManager_Factory(membersInjector);
  }
}
