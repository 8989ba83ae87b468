/*
 * Builds a LiveAgentSosSession for Dagger. get reads one value from each of the eight providers,
 * passes them to the package-private constructor, then runs the members injector on the new
 * instance before returning it. The constructor already builds the session and queue from the
 * builder objects it receives, so those providers must yield usable builders at get time. Members
 * injection happens only after the constructor returns, so constructor code cannot rely on
 * anything it sets.
 */
package com.salesforce.android.sos.liveagent;

import f.o.a.a.a.b.k.AffinityTokenInterceptor;

import f.o.a.a.a.b.j.LiveAgentQueue;

import f.o.a.a.a.b.c.LiveAgentSession;

import f.o.a.a.a.b.a.LiveAgentClientBuilder;

import de.greenrobot.event.EventBus;

import dagger.MembersInjector;

import com.salesforce.android.sos.api.SosOptions;
import com.salesforce.android.sos.client.VersionInformation;
import com.salesforce.android.sos.liveagent.request.SosRequestFactory;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveAgentSosSession_Factory implements Factory<LiveAgentSosSession> {
  /**
   * Applied to each finished instance after construction, for injection beyond the constructor's
   * eight arguments.
   */
  private final MembersInjector<LiveAgentSosSession> membersInjector;

  private final Provider<SosOptions> sosOptionsProvider;

  private final Provider<VersionInformation> versionInformationProvider;

  private final Provider<LiveAgentClientBuilder> liveAgentClientBuilderProvider;

  /**
   * Supplies LiveAgentSession objects that the constructor uses as builders, calling b and then a
   * to get the session it listens to.
   */
  private final Provider<LiveAgentSession> liveAgentSessionBuilderProvider;

  private final Provider<LiveAgentQueue.Config> liveAgentQueueBuilderProvider;

  private final Provider<AffinityTokenInterceptor> affinityTokenInterceptorProvider;

  private final Provider<SosRequestFactory> sosRequestFactoryProvider;

  private final Provider<EventBus> busProvider;

  public LiveAgentSosSession_Factory(
      MembersInjector<LiveAgentSosSession> membersInjector,
      Provider<SosOptions> sosOptionsProvider,
      Provider<VersionInformation> versionInformationProvider,
      Provider<LiveAgentClientBuilder> liveAgentClientBuilderProvider,
      Provider<LiveAgentSession> liveAgentSessionBuilderProvider,
      Provider<LiveAgentQueue.Config> liveAgentQueueBuilderProvider,
      Provider<AffinityTokenInterceptor> affinityTokenInterceptorProvider,
      Provider<SosRequestFactory> sosRequestFactoryProvider,
      Provider<EventBus> busProvider) {  
    this.membersInjector = membersInjector;
    this.sosOptionsProvider = sosOptionsProvider;
    this.versionInformationProvider = versionInformationProvider;
    this.liveAgentClientBuilderProvider = liveAgentClientBuilderProvider;
    this.liveAgentSessionBuilderProvider = liveAgentSessionBuilderProvider;
    this.liveAgentQueueBuilderProvider = liveAgentQueueBuilderProvider;
    this.affinityTokenInterceptorProvider = affinityTokenInterceptorProvider;
    this.sosRequestFactoryProvider = sosRequestFactoryProvider;
    this.busProvider = busProvider;
  }

  @Override
  public LiveAgentSosSession get() {
    // Providers are read left to right in constructor parameter order. This factory caches
    // nothing, so each get call constructs and wires a new session, with its own registration on
    // the session it builds.
    LiveAgentSosSession instance = new LiveAgentSosSession(
        sosOptionsProvider.get(), versionInformationProvider.get(), liveAgentClientBuilderProvider.get(), liveAgentSessionBuilderProvider.get(), liveAgentQueueBuilderProvider.get(), affinityTokenInterceptorProvider.get(), sosRequestFactoryProvider.get(), busProvider.get());
    // Runs after the constructor, so whatever it sets is absent while the constructor's setup
    // runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LiveAgentSosSession> create(
      MembersInjector<LiveAgentSosSession> membersInjector,
      Provider<SosOptions> sosOptionsProvider,
      Provider<VersionInformation> versionInformationProvider,
      Provider<LiveAgentClientBuilder> liveAgentClientBuilderProvider,
      Provider<LiveAgentSession> liveAgentSessionBuilderProvider,
      Provider<LiveAgentQueue.Config> liveAgentQueueBuilderProvider,
      Provider<AffinityTokenInterceptor> affinityTokenInterceptorProvider,
      Provider<SosRequestFactory> sosRequestFactoryProvider,
      Provider<EventBus> busProvider) {  
    // Only calls the constructor, returning the result typed as Factory<LiveAgentSosSession>.
    return new LiveAgentSosSession_Factory(
        membersInjector, sosOptionsProvider, versionInformationProvider, liveAgentClientBuilderProvider, liveAgentSessionBuilderProvider, liveAgentQueueBuilderProvider, affinityTokenInterceptorProvider, sosRequestFactoryProvider, busProvider);
  }
}
