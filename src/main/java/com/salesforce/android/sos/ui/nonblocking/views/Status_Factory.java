package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import h.b.a;

import javax.inject.Provider;

/**
 * Constructs Status first and injects fields after. mHandler and mUxBus are null until
 * injectMembers returns, so the constructor must not use them.
 */
public final class Status_Factory implements a<Status> {
  private final h.a<Status> membersInjector;

  private final Provider<Context> contextProvider;

  public Status_Factory(h.a<Status> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public Status get() {
    Status status = new Status(contextProvider.get());
    membersInjector.injectMembers(status);
    return status;
  }

  public static a<Status> create(
      h.a<Status> membersInjector, Provider<Context> contextProvider) {
    return new Status_Factory(membersInjector, contextProvider);
  }
}
