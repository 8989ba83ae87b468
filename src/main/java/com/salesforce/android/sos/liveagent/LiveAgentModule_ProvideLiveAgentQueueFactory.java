package com.salesforce.android.sos.liveagent;

import android.content.Context;

import f.o.a.a.a.b.j.b;

import h.b.a;

import javax.inject.Provider;

public final class LiveAgentModule_ProvideLiveAgentQueueFactory implements a<b.c_2> {
  private final LiveAgentModule module;

  private final Provider<Context> contextProvider;

  public LiveAgentModule_ProvideLiveAgentQueueFactory(
      LiveAgentModule module,
      Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public b.c_2 get() {
    // The returned builder holds only the Context. LiveAgentSosSession sets the built session on
    // it before building the queue.
    b.c_2 queueBuilder = module.provideLiveAgentQueue(contextProvider.get());
    if (queueBuilder == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return queueBuilder;
  }

  public static a<b.c_2> create(
      LiveAgentModule module,
      Provider<Context> contextProvider) {  
    return new LiveAgentModule_ProvideLiveAgentQueueFactory(module, contextProvider);
  }
}
