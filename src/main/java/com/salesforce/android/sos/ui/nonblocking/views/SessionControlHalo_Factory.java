/*
 * Builds a SessionControlHalo from the supplied Context and then injects its bus, validator and
 * layout providers, producing a new halo on each get().
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionControlHalo_Factory implements Factory<SessionControlHalo> {
  private final MembersInjector<SessionControlHalo> membersInjector;

  private final Provider<Context> contextProvider;

  public SessionControlHalo_Factory(
      MembersInjector<SessionControlHalo> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionControlHalo get() {
    // The constructor runs before injection, so it can only use the Context; the bus and validator
    // are still null at that point.
    SessionControlHalo halo = new SessionControlHalo(contextProvider.get());
    membersInjector.injectMembers(halo);
    return halo;
  }

  public static Factory<SessionControlHalo> create(
      MembersInjector<SessionControlHalo> membersInjector, Provider<Context> contextProvider) {
    return new SessionControlHalo_Factory(membersInjector, contextProvider);
  }
}
