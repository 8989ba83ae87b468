/*
 * Builds UncaughtExceptionHandler objects for the dependency graph: each get call constructs a
 * fresh handler through its package-private constructor and runs the stored members injector on
 * it, so mBus is already set when the instance is returned.
 */
package com.salesforce.android.sos.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class UncaughtExceptionHandler_Factory
    implements Factory<UncaughtExceptionHandler> {
  private final MembersInjector<UncaughtExceptionHandler> membersInjector;

  public UncaughtExceptionHandler_Factory(MembersInjector<UncaughtExceptionHandler> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public UncaughtExceptionHandler get() {
    UncaughtExceptionHandler instance = new UncaughtExceptionHandler();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UncaughtExceptionHandler> create(
      MembersInjector<UncaughtExceptionHandler> membersInjector) {
    return new UncaughtExceptionHandler_Factory(membersInjector);
  }
}
