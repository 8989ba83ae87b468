/*
 * Adapts provideLiveAgentClientBuilder to Dagger's Factory. get pulls a MessageRegistry and an
 * AffinityTokenInterceptor from their providers, passes both to the module, and throws
 * NullPointerException if the module returns null.
 */
package com.salesforce.android.sos.liveagent;

import f.o.a.a.a.b.k.AffinityTokenInterceptor;

import f.o.a.a.a.b.a.LiveAgentClientBuilder;

import f.o.a.a.a.b.MessageRegistry;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveAgentModule_ProvideLiveAgentClientBuilderFactory implements Factory<LiveAgentClientBuilder> {
  private final LiveAgentModule module;

  /**
   * This factory caches nothing itself, so whether repeated get calls share one registry depends
   * on how this provider is scoped.
   */
  private final Provider<MessageRegistry> messageRegistryProvider;

  private final Provider<AffinityTokenInterceptor> affinityTokenInterceptorProvider;

  public LiveAgentModule_ProvideLiveAgentClientBuilderFactory(
      LiveAgentModule module,
      Provider<MessageRegistry> messageRegistryProvider,
      Provider<AffinityTokenInterceptor> affinityTokenInterceptorProvider) {  
    this.module = module;
    this.messageRegistryProvider = messageRegistryProvider;
    this.affinityTokenInterceptorProvider = affinityTokenInterceptorProvider;
  }

  @Override
  public LiveAgentClientBuilder get() {
    // Both providers are read on every call, in argument order: the registry first, then the
    // interceptor.
    LiveAgentClientBuilder clientBuilder =
        module.provideLiveAgentClientBuilder(messageRegistryProvider.get(), affinityTokenInterceptorProvider.get());
    // Null is rejected because the provider method is not declared @Nullable.
    if (clientBuilder == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return clientBuilder;
  }

  public static Factory<LiveAgentClientBuilder> create(
      LiveAgentModule module,
      Provider<MessageRegistry> messageRegistryProvider,
      Provider<AffinityTokenInterceptor> affinityTokenInterceptorProvider) {  
    return new LiveAgentModule_ProvideLiveAgentClientBuilderFactory(module, messageRegistryProvider, affinityTokenInterceptorProvider);
  }
}
