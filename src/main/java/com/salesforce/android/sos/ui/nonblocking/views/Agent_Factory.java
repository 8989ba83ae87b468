package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import h.b.a;

import javax.inject.Provider;

public final class Agent_Factory implements a<Agent> {
  private final h.a<Agent> membersInjector;

  private final Provider<Context> contextProvider;

  public Agent_Factory(h.a<Agent> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public Agent get() {
    // Agent's constructor runs before injection, so it must not touch any halo, holder or status
    // field; only setup() may use them.
    Agent instance = new Agent(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<Agent> create(
      h.a<Agent> membersInjector, Provider<Context> contextProvider) {
    return new Agent_Factory(membersInjector, contextProvider);
  }
}
