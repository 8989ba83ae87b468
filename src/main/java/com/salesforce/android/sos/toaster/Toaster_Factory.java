package com.salesforce.android.sos.toaster;

import h.b.a;

public final class Toaster_Factory implements a<Toaster> {
  private final h.a<Toaster> membersInjector;

  public Toaster_Factory(h.a<Toaster> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public Toaster get() {
    // The constructor runs first, then injectMembers, before the instance is returned to a caller.
    Toaster instance = new Toaster();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<Toaster> create(h.a<Toaster> membersInjector) {
    return new Toaster_Factory(membersInjector);
  }
}
