/*
 * Adapts provideLiveAgentQueue to Dagger's Factory. Each get reads a Context from its provider,
 * has the module build a LiveAgentQueue.Config on it, and throws NullPointerException instead of
 * returning null.
 */
package com.salesforce.android.sos.liveagent;

import f.o.a.a.a.b.j.LiveAgentQueue;

import android.content.Context;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveAgentModule_ProvideLiveAgentQueueFactory implements Factory<LiveAgentQueue.Config> {
  private final LiveAgentModule module;

  private final Provider<Context> contextProvider;

  public LiveAgentModule_ProvideLiveAgentQueueFactory(
      LiveAgentModule module,
      Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveAgentQueue.Config get() {
    // The result is a Config, not a queue: LiveAgentSosSession later calls b on it with the
    // session, then a to obtain the LiveAgentQueue.
    LiveAgentQueue.Config queueBuilder = module.provideLiveAgentQueue(contextProvider.get());
    if (queueBuilder == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return queueBuilder;
  }

  public static Factory<LiveAgentQueue.Config> create(
      LiveAgentModule module,
      Provider<Context> contextProvider) {  
    return new LiveAgentModule_ProvideLiveAgentQueueFactory(module, contextProvider);
  }
}
