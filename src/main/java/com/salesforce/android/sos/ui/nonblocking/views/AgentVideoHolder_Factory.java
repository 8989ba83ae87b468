/*
 * Dagger factory that builds a new AgentVideoHolder on each get(): it constructs one with the
 * Context from the provider, then runs member injection on it before returning it.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgentVideoHolder_Factory implements Factory<AgentVideoHolder> {
  private final MembersInjector<AgentVideoHolder> membersInjector;

  private final Provider<Context> contextProvider;

  public AgentVideoHolder_Factory(
      MembersInjector<AgentVideoHolder> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public AgentVideoHolder get() {
    AgentVideoHolder instance = new AgentVideoHolder(contextProvider.get());
    // Injection runs after the constructor, so injected fields are still unset while the
    // constructor executes.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AgentVideoHolder> create(
      MembersInjector<AgentVideoHolder> membersInjector, Provider<Context> contextProvider) {
    return new AgentVideoHolder_Factory(membersInjector, contextProvider);
  }
}
