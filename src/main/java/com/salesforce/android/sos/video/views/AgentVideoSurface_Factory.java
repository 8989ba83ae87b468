/*
 * Builds an AgentVideoSurface in two steps. It first constructs the surface with a Context from
 * contextProvider, then hands it to the stored MembersInjector to fill its injected fields.
 */
package com.salesforce.android.sos.video.views;

import dagger.MembersInjector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgentVideoSurface_Factory implements Factory<AgentVideoSurface> {
  private final MembersInjector<AgentVideoSurface> membersInjector;

  private final Provider<Context> contextProvider;

  public AgentVideoSurface_Factory(
      MembersInjector<AgentVideoSurface> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public AgentVideoSurface get() {
    AgentVideoSurface instance = new AgentVideoSurface(contextProvider.get());
    // Injection runs only after the constructor returns, so the constructor itself cannot use
    // injected fields. Each get yields a new, fully injected instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AgentVideoSurface> create(
      MembersInjector<AgentVideoSurface> membersInjector, Provider<Context> contextProvider) {
    return new AgentVideoSurface_Factory(membersInjector, contextProvider);
  }
}
