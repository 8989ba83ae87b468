/*
 * Builds a Status for Dagger. get constructs it with a Context from the provider, then runs the
 * members injector, so a Status from this factory has mHandler and mUxBus set before any caller
 * can run setup.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Status_Factory implements Factory<Status> {
  private final MembersInjector<Status> membersInjector;

  private final Provider<Context> contextProvider;

  public Status_Factory(MembersInjector<Status> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public Status get() {
    Status status = new Status(contextProvider.get());
    membersInjector.injectMembers(status);
    return status;
  }

  public static Factory<Status> create(
      MembersInjector<Status> membersInjector, Provider<Context> contextProvider) {
    return new Status_Factory(membersInjector, contextProvider);
  }
}
