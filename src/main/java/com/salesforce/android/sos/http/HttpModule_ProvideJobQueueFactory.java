package com.salesforce.android.sos.http;

import f.o.a.a.a.e.h.d_2;

import h.b.a;

public final class HttpModule_ProvideJobQueueFactory implements a<d_2> {
  private final HttpModule module;

  public HttpModule_ProvideJobQueueFactory(HttpModule module) {  
    this.module = module;
  }

  @Override
  public d_2 get() {  
    // A null from provideJobQueue fails here, at get(), and is never passed on to callers.
    d_2 provided = module.provideJobQueue();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static a<d_2> create(HttpModule module) {  
    return new HttpModule_ProvideJobQueueFactory(module);
  }
}
