package com.salesforce.android.sos.signals;

import h.b.a;

public final class SignalProxy_Factory implements a<SignalProxy> {
  private final h.a<SignalProxy> membersInjector;

  public SignalProxy_Factory(h.a<SignalProxy> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Every call creates a new SignalProxy. A single shared instance only exists if whoever holds
   * this factory keeps one.
   */
  @Override
  public SignalProxy get() {
    SignalProxy instance = new SignalProxy();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<SignalProxy> create(h.a<SignalProxy> membersInjector) {
    return new SignalProxy_Factory(membersInjector);
  }
}
