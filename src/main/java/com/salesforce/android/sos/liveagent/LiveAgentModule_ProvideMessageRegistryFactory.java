/*
 * Adapts provideMessageRegistry to Dagger's Factory; get builds a registry through the module on
 * each call and throws NullPointerException if none comes back.
 */
package com.salesforce.android.sos.liveagent;

import f.o.a.a.a.b.MessageRegistry;


import dagger.internal.Factory;

public final class LiveAgentModule_ProvideMessageRegistryFactory implements Factory<MessageRegistry> {
  private final LiveAgentModule module;

  public LiveAgentModule_ProvideMessageRegistryFactory(LiveAgentModule module) {
    this.module = module;
  }

  @Override
  public MessageRegistry get() {
    MessageRegistry messageRegistry = module.provideMessageRegistry();
    // Null is rejected because the provider method is not declared @Nullable.
    if (messageRegistry == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return messageRegistry;
  }

  public static Factory<MessageRegistry> create(LiveAgentModule module) {
    return new LiveAgentModule_ProvideMessageRegistryFactory(module);
  }
}
