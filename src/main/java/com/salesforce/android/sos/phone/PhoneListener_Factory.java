package com.salesforce.android.sos.phone;

import h.b.a;

public final class PhoneListener_Factory implements a<PhoneListener> {
  private final h.a<PhoneListener> membersInjector;

  public PhoneListener_Factory(h.a<PhoneListener> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PhoneListener get() {
    // Fields are injected only after construction, so the constructor must not touch mBus or
    // mContext.
    PhoneListener listener = new PhoneListener();
    membersInjector.injectMembers(listener);
    return listener;
  }

  public static a<PhoneListener> create(h.a<PhoneListener> membersInjector) {
    return new PhoneListener_Factory(membersInjector);
  }
}
