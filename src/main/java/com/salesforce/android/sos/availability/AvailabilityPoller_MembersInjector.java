/*
 * Fills the four @Inject fields of an AvailabilityPoller from providers given at construction,
 * calling each provider's get once per injection. Whether instances are shared depends on those
 * providers: DaggerAvailabilityComponent wraps the HttpClient and JobQueue providers in
 * DoubleCheck, but not the Gson or Handler providers.
 */
package com.salesforce.android.sos.availability;

import android.os.Handler;

import com.google.gson.Gson;

import f.o.a.a.a.a.HttpClient;
import f.o.a.a.a.e.h.JobQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvailabilityPoller_MembersInjector
    implements MembersInjector<AvailabilityPoller> {
  private final Provider<Gson> mGsonProvider;
  private final Provider<HttpClient> mHttpClientProvider;
  private final Provider<Handler> mHandlerProvider;
  private final Provider<JobQueue> mJobQueueProvider;

  public AvailabilityPoller_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<HttpClient> mHttpClientProvider,
      Provider<Handler> mHandlerProvider,
      Provider<JobQueue> mJobQueueProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mHttpClientProvider = mHttpClientProvider;
    this.mHandlerProvider = mHandlerProvider;
    this.mJobQueueProvider = mJobQueueProvider;
  }

  @Override
  public void injectMembers(AvailabilityPoller instance) {
    // A null target fails with a NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These writes go straight to the poller's package-private fields, which is why this class
    // must stay in the same package as AvailabilityPoller.
    instance.mGson = mGsonProvider.get();
    instance.mHttpClient = mHttpClientProvider.get();
    instance.mHandler = mHandlerProvider.get();
    instance.mJobQueue = mJobQueueProvider.get();
  }

  public static MembersInjector<AvailabilityPoller> create(
      Provider<Gson> mGsonProvider,
      Provider<HttpClient> mHttpClientProvider,
      Provider<Handler> mHandlerProvider,
      Provider<JobQueue> mJobQueueProvider) {
    return new AvailabilityPoller_MembersInjector(
        mGsonProvider, mHttpClientProvider, mHandlerProvider, mJobQueueProvider);
  }
}
