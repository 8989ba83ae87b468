/*
 * Builds a new FieldMaskingManager on each get() call. It runs the package-private constructor and
 * then fills the injected fields through the given MembersInjector.
 */
package com.salesforce.android.sos.mask;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class FieldMaskingManager_Factory implements Factory<FieldMaskingManager> {
  private final MembersInjector<FieldMaskingManager> membersInjector;

  public FieldMaskingManager_Factory(MembersInjector<FieldMaskingManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public FieldMaskingManager get() {
    FieldMaskingManager instance = new FieldMaskingManager();
    // Fields must be injected before the instance is returned, because setup and the masking
    // methods rely on the bus, handler and map.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FieldMaskingManager> create(MembersInjector<FieldMaskingManager> membersInjector) {
    return new FieldMaskingManager_Factory(membersInjector);
  }
}
