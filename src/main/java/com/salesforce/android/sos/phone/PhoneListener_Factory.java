/*
 * Builds a new PhoneListener on each get() with its no-argument constructor and then runs the
 * supplied members injector on it before returning it.
 */
package com.salesforce.android.sos.phone;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class PhoneListener_Factory implements Factory<PhoneListener> {
  private final MembersInjector<PhoneListener> membersInjector;

  public PhoneListener_Factory(MembersInjector<PhoneListener> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PhoneListener get() {
    // The constructor takes no dependencies, so every injected value must come from the injector
    // call that follows.
    PhoneListener listener = new PhoneListener();
    membersInjector.injectMembers(listener);
    return listener;
  }

  public static Factory<PhoneListener> create(MembersInjector<PhoneListener> membersInjector) {
    return new PhoneListener_Factory(membersInjector);
  }
}
