package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import h.b.a;

import javax.inject.Provider;

public final class DecisionHalo_Factory implements a<DecisionHalo> {
  private final h.a<DecisionHalo> membersInjector;

  private final Provider<Context> contextProvider;

  public DecisionHalo_Factory(
      h.a<DecisionHalo> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public DecisionHalo get() {
    // Builds a new halo per call. The layout provider is injected only afterwards, so the
    // constructor cannot use it.
    DecisionHalo instance = new DecisionHalo(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<DecisionHalo> create(
      h.a<DecisionHalo> membersInjector, Provider<Context> contextProvider) {
    return new DecisionHalo_Factory(membersInjector, contextProvider);
  }
}
