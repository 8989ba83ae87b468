package com.salesforce.android.sos.liveagent;

import android.content.Context;

import f.o.a.a.a.b.c_2;

import h.b.a;

import javax.inject.Provider;

public final class LiveAgentModule_ProvideLiveAgentSessionFactory implements a<c_2.b> {
  private final LiveAgentModule module;

  private final Provider<Context> contextProvider;

  public LiveAgentModule_ProvideLiveAgentSessionFactory(
      LiveAgentModule module,
      Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public c_2.b get() {
    // The builder holds only what provideLiveAgentSession set. LiveAgentSosSession adds the built
    // client before calling a(), so it must not be built earlier.
    c_2.b sessionBuilder = module.provideLiveAgentSession(contextProvider.get());
    if (sessionBuilder == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return sessionBuilder;
  }

  public static a<c_2.b> create(
      LiveAgentModule module,
      Provider<Context> contextProvider) {  
    return new LiveAgentModule_ProvideLiveAgentSessionFactory(module, contextProvider);
  }
}
