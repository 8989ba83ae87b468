/*
 * Builds SignalReceiver instances: get constructs one and then runs the members injector, so each
 * call returns a new receiver whose bus is already set.
 */
package com.salesforce.android.sos.signals;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class SignalReceiver_Factory implements Factory<SignalReceiver> {
  private final MembersInjector<SignalReceiver> membersInjector;

  public SignalReceiver_Factory(MembersInjector<SignalReceiver> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SignalReceiver get() {
    SignalReceiver instance = new SignalReceiver();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SignalReceiver> create(MembersInjector<SignalReceiver> membersInjector) {
    return new SignalReceiver_Factory(membersInjector);
  }
}
