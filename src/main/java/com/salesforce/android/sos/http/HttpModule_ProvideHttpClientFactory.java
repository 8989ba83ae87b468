/*
 * Wraps HttpModule.provideHttpClient as a factory: it calls the module method on each get and
 * throws NullPointerException if the result is null, so callers never receive a null HttpClient.
 */
package com.salesforce.android.sos.http;

import f.o.a.a.a.a.HttpClient;


import dagger.internal.Factory;

public final class HttpModule_ProvideHttpClientFactory implements Factory<HttpClient> {
  private final HttpModule module;

  public HttpModule_ProvideHttpClientFactory(HttpModule module) {  
    this.module = module;
  }

  @Override
  public HttpClient get() {  
    HttpClient provided = module.provideHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HttpClient> create(HttpModule module) {  
    return new HttpModule_ProvideHttpClientFactory(module);
  }
}
