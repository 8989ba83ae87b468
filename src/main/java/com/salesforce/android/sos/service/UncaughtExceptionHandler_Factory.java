package com.salesforce.android.sos.service;

import h.b.a;

public final class UncaughtExceptionHandler_Factory
    implements a<UncaughtExceptionHandler> {
  private final h.a<UncaughtExceptionHandler> membersInjector;

  public UncaughtExceptionHandler_Factory(h.a<UncaughtExceptionHandler> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Builds a new handler on every call and sets mBus before returning it, so the constructor
   * itself cannot use mBus.
   */
  @Override
  public UncaughtExceptionHandler get() {
    UncaughtExceptionHandler instance = new UncaughtExceptionHandler();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<UncaughtExceptionHandler> create(
      h.a<UncaughtExceptionHandler> membersInjector) {
    return new UncaughtExceptionHandler_Factory(membersInjector);
  }
}
