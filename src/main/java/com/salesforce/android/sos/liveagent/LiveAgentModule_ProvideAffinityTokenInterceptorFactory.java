package com.salesforce.android.sos.liveagent;

import h.b.a;

public final class LiveAgentModule_ProvideAffinityTokenInterceptorFactory implements a<f.o.a.a.a.b.k.a> {
  private final LiveAgentModule module;

  public LiveAgentModule_ProvideAffinityTokenInterceptorFactory(LiveAgentModule module) {
    this.module = module;
  }

  @Override
  public f.o.a.a.a.b.k.a get() {
    f.o.a.a.a.b.k.a interceptor = module.provideAffinityTokenInterceptor();
    // A null from the module method fails here, at injection time, instead of later when the
    // interceptor is registered on the LiveAgent session.
    if (interceptor == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return interceptor;
  }

  public static a<f.o.a.a.a.b.k.a> create(LiveAgentModule module) {
    return new LiveAgentModule_ProvideAffinityTokenInterceptorFactory(module);
  }
}
