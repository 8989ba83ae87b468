package com.salesforce.android.sos.signals;

import h.b.a;

public final class SignalReceiver_Factory implements a<SignalReceiver> {
  private final h.a<SignalReceiver> membersInjector;

  public SignalReceiver_Factory(h.a<SignalReceiver> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SignalReceiver get() {
    // A new receiver has no connection set, so it drops every signal until setConnection is
    // called.
    SignalReceiver instance = new SignalReceiver();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<SignalReceiver> create(h.a<SignalReceiver> membersInjector) {
    return new SignalReceiver_Factory(membersInjector);
  }
}
