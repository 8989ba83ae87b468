package com.salesforce.android.sos.liveagent;

import com.salesforce.android.sos.api.SosOptions;
import com.salesforce.android.sos.client.VersionInformation;
import com.salesforce.android.sos.liveagent.request.SosRequestFactory;

import f.o.a.a.a.b.c_2;
import f.o.a.a.a.b.j.b;

import h.b.a;

import javax.inject.Provider;

/**
 * Builds a new LiveAgentSosSession on every get(). Any singleton behaviour comes from whatever
 * wraps this factory, not from this class.
 */
public final class LiveAgentSosSession_Factory implements a<LiveAgentSosSession> {
  private final h.a<LiveAgentSosSession> membersInjector;

  private final Provider<SosOptions> sosOptionsProvider;

  private final Provider<VersionInformation> versionInformationProvider;

  private final Provider<f.o.a.a.a.b.a.a_2> liveAgentClientBuilderProvider;

  private final Provider<c_2.b> liveAgentSessionBuilderProvider;

  private final Provider<b.c_2> liveAgentQueueBuilderProvider;

  private final Provider<f.o.a.a.a.b.k.a> affinityTokenInterceptorProvider;

  private final Provider<SosRequestFactory> sosRequestFactoryProvider;

  private final Provider<i.a.a.c_2> busProvider;

  public LiveAgentSosSession_Factory(
      h.a<LiveAgentSosSession> membersInjector,
      Provider<SosOptions> sosOptionsProvider,
      Provider<VersionInformation> versionInformationProvider,
      Provider<f.o.a.a.a.b.a.a_2> liveAgentClientBuilderProvider,
      Provider<c_2.b> liveAgentSessionBuilderProvider,
      Provider<b.c_2> liveAgentQueueBuilderProvider,
      Provider<f.o.a.a.a.b.k.a> affinityTokenInterceptorProvider,
      Provider<SosRequestFactory> sosRequestFactoryProvider,
      Provider<i.a.a.c_2> busProvider) {  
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
    // Each provider is asked once per get(). The constructor already builds the LiveAgent client,
    // session and queue and registers listeners, so a failure there shows up as a Disconnected
    // instance rather than an exception.
    LiveAgentSosSession instance = new LiveAgentSosSession(
        sosOptionsProvider.get(), versionInformationProvider.get(), liveAgentClientBuilderProvider.get(), liveAgentSessionBuilderProvider.get(), liveAgentQueueBuilderProvider.get(), affinityTokenInterceptorProvider.get(), sosRequestFactoryProvider.get(), busProvider.get());
    // Member injection runs only after the constructor returns. The constructor therefore must not
    // rely on anything membersInjector sets.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<LiveAgentSosSession> create(
      h.a<LiveAgentSosSession> membersInjector,
      Provider<SosOptions> sosOptionsProvider,
      Provider<VersionInformation> versionInformationProvider,
      Provider<f.o.a.a.a.b.a.a_2> liveAgentClientBuilderProvider,
      Provider<c_2.b> liveAgentSessionBuilderProvider,
      Provider<b.c_2> liveAgentQueueBuilderProvider,
      Provider<f.o.a.a.a.b.k.a> affinityTokenInterceptorProvider,
      Provider<SosRequestFactory> sosRequestFactoryProvider,
      Provider<i.a.a.c_2> busProvider) {  
    return new LiveAgentSosSession_Factory(
        membersInjector, sosOptionsProvider, versionInformationProvider, liveAgentClientBuilderProvider, liveAgentSessionBuilderProvider, liveAgentQueueBuilderProvider, affinityTokenInterceptorProvider, sosRequestFactoryProvider, busProvider);
  }
}
