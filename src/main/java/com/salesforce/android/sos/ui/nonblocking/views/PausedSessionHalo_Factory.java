package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import h.b.a;

import javax.inject.Provider;

public final class PausedSessionHalo_Factory implements a<PausedSessionHalo> {
  private final h.a<PausedSessionHalo> membersInjector;

  private final Provider<Context> contextProvider;

  public PausedSessionHalo_Factory(
      h.a<PausedSessionHalo> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call builds a halo from the provided Context and injects its members.
   */
  @Override
  public PausedSessionHalo get() {
    PausedSessionHalo instance = new PausedSessionHalo(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Dependencies are stored and reused for every get.
   */
  public static a<PausedSessionHalo> create(
      h.a<PausedSessionHalo> membersInjector, Provider<Context> contextProvider) {
    return new PausedSessionHalo_Factory(membersInjector, contextProvider);
  }
}
