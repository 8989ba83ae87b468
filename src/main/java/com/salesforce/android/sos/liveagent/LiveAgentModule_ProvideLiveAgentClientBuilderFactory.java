package com.salesforce.android.sos.liveagent;

import f.o.a.a.a.b.b;

import h.b.a;

import javax.inject.Provider;

public final class LiveAgentModule_ProvideLiveAgentClientBuilderFactory implements a<f.o.a.a.a.b.a.a_2> {
  private final LiveAgentModule module;

  private final Provider<b> messageRegistryProvider;

  private final Provider<f.o.a.a.a.b.k.a> affinityTokenInterceptorProvider;

  public LiveAgentModule_ProvideLiveAgentClientBuilderFactory(
      LiveAgentModule module,
      Provider<b> messageRegistryProvider,
      Provider<f.o.a.a.a.b.k.a> affinityTokenInterceptorProvider) {  
    this.module = module;
    this.messageRegistryProvider = messageRegistryProvider;
    this.affinityTokenInterceptorProvider = affinityTokenInterceptorProvider;
  }

  @Override
  public f.o.a.a.a.b.a.a_2 get() {
    // Both providers are asked anew on each get(). Whether the registry and interceptor are shared
    // depends on how those providers are scoped, not on this factory.
    f.o.a.a.a.b.a.a_2 clientBuilder =
        module.provideLiveAgentClientBuilder(messageRegistryProvider.get(), affinityTokenInterceptorProvider.get());
    // Null is rejected so a missing builder fails at injection, not inside the LiveAgentSosSession
    // constructor.
    if (clientBuilder == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return clientBuilder;
  }

  public static a<f.o.a.a.a.b.a.a_2> create(
      LiveAgentModule module,
      Provider<b> messageRegistryProvider,
      Provider<f.o.a.a.a.b.k.a> affinityTokenInterceptorProvider) {  
    return new LiveAgentModule_ProvideLiveAgentClientBuilderFactory(module, messageRegistryProvider, affinityTokenInterceptorProvider);
  }
}
