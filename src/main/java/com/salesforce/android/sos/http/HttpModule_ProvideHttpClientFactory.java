package com.salesforce.android.sos.http;

import f.o.a.a.a.a.b;

import h.b.a;

public final class HttpModule_ProvideHttpClientFactory implements a<b> {
  private final HttpModule module;

  public HttpModule_ProvideHttpClientFactory(HttpModule module) {  
    this.module = module;
  }

  @Override
  public b get() {  
    // A null from provideHttpClient fails here, at get(), and is never passed on to callers.
    b provided = module.provideHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static a<b> create(HttpModule module) {  
    return new HttpModule_ProvideHttpClientFactory(module);
  }
}
