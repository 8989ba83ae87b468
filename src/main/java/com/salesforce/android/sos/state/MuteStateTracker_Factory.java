package com.salesforce.android.sos.state;

import h.b.a;

public final class MuteStateTracker_Factory implements a<MuteStateTracker> {
  private final h.a<MuteStateTracker> membersInjector;

  public MuteStateTracker_Factory(h.a<MuteStateTracker> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MuteStateTracker get() {
    MuteStateTracker instance = new MuteStateTracker();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<MuteStateTracker> create(h.a<MuteStateTracker> membersInjector) {
    return new MuteStateTracker_Factory(membersInjector);
  }
}
