/*
 * Creates Toaster objects for the injection graph. Each get call builds a new Toaster with its
 * no-argument constructor, then runs the members injector so its fields are filled before the
 * instance is returned.
 */
package com.salesforce.android.sos.toaster;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class Toaster_Factory implements Factory<Toaster> {
  private final MembersInjector<Toaster> membersInjector;

  public Toaster_Factory(MembersInjector<Toaster> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public Toaster get() {
    Toaster instance = new Toaster();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<Toaster> create(MembersInjector<Toaster> membersInjector) {
    return new Toaster_Factory(membersInjector);
  }
}
