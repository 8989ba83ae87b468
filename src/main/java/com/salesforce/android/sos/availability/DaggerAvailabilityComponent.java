/*
 * Wires the availability object graph. initialize builds one provider per dependency from the two
 * modules, then feeds them into the poller's members injector and factory, and getPoller asks that
 * factory for a poller. The HttpClient and JobQueue providers are wrapped in DoubleCheck, so each
 * is created once per component and then shared. Gson and Handler come fresh from
 * AvailabilityModule on each injection. Since AvailabilityPoller_Factory builds a new object every
 * time, each getPoller call returns a distinct poller.
 */
package com.salesforce.android.sos.availability;

import android.os.Handler;

import com.google.gson.Gson;
import com.salesforce.android.sos.http.HttpModule;
import com.salesforce.android.sos.http.HttpModule_ProvideHttpClientFactory;
import com.salesforce.android.sos.http.HttpModule_ProvideJobQueueFactory;

import f.o.a.a.a.a.HttpClient;
import f.o.a.a.a.e.h.JobQueue;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerAvailabilityComponent implements AvailabilityComponent {
  private Provider<Gson> provideGsonProvider;
  private Provider<HttpClient> provideHttpClientProvider;
  private Provider<Handler> provideHandlerProvider;
  private Provider<JobQueue> provideJobQueueProvider;
  private MembersInjector<AvailabilityPoller> availabilityPollerMembersInjector;
  private Provider<AvailabilityPoller> availabilityPollerProvider;

  private DaggerAvailabilityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static AvailabilityComponent create() {
    return builder().build();
  }

  /**
   * Order matters here: the field providers must exist before the members injector captures them,
   * and the injector must exist before the poller factory that captures it.
   */
  private void initialize(final Builder builder) {
    this.provideGsonProvider = AvailabilityModule_ProvideGsonFactory.create(builder.availabilityModule);
    this.provideHttpClientProvider =
        DoubleCheck.provider(
            HttpModule_ProvideHttpClientFactory.create(builder.httpModule));
    this.provideHandlerProvider =
        AvailabilityModule_ProvideHandlerFactory.create(builder.availabilityModule);
    this.provideJobQueueProvider =
        DoubleCheck.provider(
            HttpModule_ProvideJobQueueFactory.create(builder.httpModule));
    this.availabilityPollerMembersInjector =
        AvailabilityPoller_MembersInjector.create(
            provideGsonProvider,
            provideHttpClientProvider,
            provideHandlerProvider,
            provideJobQueueProvider);
    this.availabilityPollerProvider =
        AvailabilityPoller_Factory.create(availabilityPollerMembersInjector);
  }

  @Override
  public AvailabilityPoller getPoller() {
    return availabilityPollerProvider.get();
  }

  public static final class Builder {
    private AvailabilityModule availabilityModule;
    private HttpModule httpModule;

    private Builder() {}

    /**
     * Any module left unset is replaced by a default instance, so calling build with no setters,
     * as create does, works.
     */
    public AvailabilityComponent build() {
      if (availabilityModule == null) {
        this.availabilityModule = new AvailabilityModule();
      }
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      return new DaggerAvailabilityComponent(this);
    }

    /**
     * An explicit null is rejected with a NullPointerException that names the argument, unlike an
     * unset module, which build fills with a default.
     */
    public Builder availabilityModule(AvailabilityModule availabilityModule) {
      if (availabilityModule == null) {
        throw new NullPointerException("availabilityModule");
      }
      this.availabilityModule = availabilityModule;
      return this;
    }

    public Builder httpModule(HttpModule httpModule) {
      if (httpModule == null) {
        throw new NullPointerException("httpModule");
      }
      this.httpModule = httpModule;
      return this;
    }
  }
}
