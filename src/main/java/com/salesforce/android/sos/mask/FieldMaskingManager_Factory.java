package com.salesforce.android.sos.mask;

import h.b.a;

public final class FieldMaskingManager_Factory implements a<FieldMaskingManager> {
  private final h.a<FieldMaskingManager> membersInjector;

  public FieldMaskingManager_Factory(h.a<FieldMaskingManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public FieldMaskingManager get() {
    // Fields are injected before the instance is returned; each get() call builds a separate
    // object.
    FieldMaskingManager instance = new FieldMaskingManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<FieldMaskingManager> create(h.a<FieldMaskingManager> membersInjector) {
    return new FieldMaskingManager_Factory(membersInjector);
  }
}
