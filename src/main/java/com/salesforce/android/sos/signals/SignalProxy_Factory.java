/*
 * Builds SignalProxy instances: get calls the no-argument constructor and then runs the members
 * injector, so each call returns a new proxy with its bus, sender and receivers already set.
 */
package com.salesforce.android.sos.signals;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class SignalProxy_Factory implements Factory<SignalProxy> {
  private final MembersInjector<SignalProxy> membersInjector;

  public SignalProxy_Factory(MembersInjector<SignalProxy> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SignalProxy get() {
    SignalProxy instance = new SignalProxy();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SignalProxy> create(MembersInjector<SignalProxy> membersInjector) {
    return new SignalProxy_Factory(membersInjector);
  }
}
