/*
 * Dagger factory that builds a new Agent on each get(), constructed with the provided Context and
 * then member-injected before it is returned.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Agent_Factory implements Factory<Agent> {
  private final MembersInjector<Agent> membersInjector;

  private final Provider<Context> contextProvider;

  public Agent_Factory(MembersInjector<Agent> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public Agent get() {
    // Agent's injected halos, holder, status and bus are null until the next line, so only code
    // running after get() returns can rely on them.
    Agent instance = new Agent(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<Agent> create(
      MembersInjector<Agent> membersInjector, Provider<Context> contextProvider) {
    return new Agent_Factory(membersInjector, contextProvider);
  }
}
