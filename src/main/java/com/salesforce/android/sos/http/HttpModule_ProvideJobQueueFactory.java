/*
 * Wraps HttpModule.provideJobQueue as a factory: it calls the module method on each get and throws
 * NullPointerException if the result is null, so callers never receive a null JobQueue.
 */
package com.salesforce.android.sos.http;

import f.o.a.a.a.e.h.JobQueue;


import dagger.internal.Factory;

public final class HttpModule_ProvideJobQueueFactory implements Factory<JobQueue> {
  private final HttpModule module;

  public HttpModule_ProvideJobQueueFactory(HttpModule module) {  
    this.module = module;
  }

  @Override
  public JobQueue get() {  
    JobQueue provided = module.provideJobQueue();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<JobQueue> create(HttpModule module) {  
    return new HttpModule_ProvideJobQueueFactory(module);
  }
}
