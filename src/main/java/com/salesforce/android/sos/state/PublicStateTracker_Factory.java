package com.salesforce.android.sos.state;

import h.b.a;

public final class PublicStateTracker_Factory implements a<PublicStateTracker> {
  private final h.a<PublicStateTracker> membersInjector;

  public PublicStateTracker_Factory(h.a<PublicStateTracker> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PublicStateTracker get() {
    PublicStateTracker instance = new PublicStateTracker();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<PublicStateTracker> create(h.a<PublicStateTracker> membersInjector) {
    return new PublicStateTracker_Factory(membersInjector);
  }
}
