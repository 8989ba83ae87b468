/*
 * Wraps LiveAgentModule.provideAffinityTokenInterceptor in Dagger's Factory interface; each get
 * call asks the module again for an interceptor.
 */
package com.salesforce.android.sos.liveagent;

import f.o.a.a.a.b.k.AffinityTokenInterceptor;

import dagger.internal.Factory;

public final class LiveAgentModule_ProvideAffinityTokenInterceptorFactory implements Factory<AffinityTokenInterceptor> {
  private final LiveAgentModule module;

  public LiveAgentModule_ProvideAffinityTokenInterceptorFactory(LiveAgentModule module) {
    this.module = module;
  }

  @Override
  public AffinityTokenInterceptor get() {
    AffinityTokenInterceptor interceptor = module.provideAffinityTokenInterceptor();
    // The provider method is not marked @Nullable, so null is treated as an error instead of being
    // injected.
    if (interceptor == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return interceptor;
  }

  public static Factory<AffinityTokenInterceptor> create(LiveAgentModule module) {
    return new LiveAgentModule_ProvideAffinityTokenInterceptorFactory(module);
  }
}
