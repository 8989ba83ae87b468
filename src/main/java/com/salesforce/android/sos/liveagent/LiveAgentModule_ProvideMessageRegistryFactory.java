package com.salesforce.android.sos.liveagent;

import f.o.a.a.a.b.b;

import h.b.a;

public final class LiveAgentModule_ProvideMessageRegistryFactory implements a<b> {
  private final LiveAgentModule module;

  public LiveAgentModule_ProvideMessageRegistryFactory(LiveAgentModule module) {
    this.module = module;
  }

  @Override
  public b get() {
    // Registration happens inside the module method, so every registry returned here already maps
    // both SosClient message types.
    b messageRegistry = module.provideMessageRegistry();
    if (messageRegistry == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return messageRegistry;
  }

  public static a<b> create(LiveAgentModule module) {
    return new LiveAgentModule_ProvideMessageRegistryFactory(module);
  }
}
