package com.salesforce.android.sos.video.views;

import android.content.Context;

import h.b.a;

import javax.inject.Provider;

public final class AgentVideoSurface_Factory implements a<AgentVideoSurface> {
  private final h.a<AgentVideoSurface> membersInjector;

  private final Provider<Context> contextProvider;

  public AgentVideoSurface_Factory(
      h.a<AgentVideoSurface> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public AgentVideoSurface get() {
    // Every get() constructs a new surface and injects its fields before returning it, so this
    // factory never hands out a half-injected instance.
    AgentVideoSurface instance = new AgentVideoSurface(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<AgentVideoSurface> create(
      h.a<AgentVideoSurface> membersInjector, Provider<Context> contextProvider) {
    return new AgentVideoSurface_Factory(membersInjector, contextProvider);
  }
}
