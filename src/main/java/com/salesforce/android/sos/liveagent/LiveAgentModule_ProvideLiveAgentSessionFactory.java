/*
 * Adapts provideLiveAgentSession to Dagger's Factory. Each get reads a Context, has the module
 * build a LiveAgentSession set up with it, and rejects a null result with NullPointerException.
 */
package com.salesforce.android.sos.liveagent;

import f.o.a.a.a.b.c.LiveAgentSession;

import android.content.Context;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveAgentModule_ProvideLiveAgentSessionFactory implements Factory<LiveAgentSession> {
  private final LiveAgentModule module;

  private final Provider<Context> contextProvider;

  public LiveAgentModule_ProvideLiveAgentSessionFactory(
      LiveAgentModule module,
      Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveAgentSession get() {
    // The returned object is used as a builder: LiveAgentSosSession calls b on it with the built
    // client, then a to obtain the session it registers with.
    LiveAgentSession sessionBuilder = module.provideLiveAgentSession(contextProvider.get());
    if (sessionBuilder == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return sessionBuilder;
  }

  public static Factory<LiveAgentSession> create(
      LiveAgentModule module,
      Provider<Context> contextProvider) {  
    return new LiveAgentModule_ProvideLiveAgentSessionFactory(module, contextProvider);
  }
}
