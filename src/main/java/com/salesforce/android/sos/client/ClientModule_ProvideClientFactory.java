/*
 * Supplies the SessionClient binding by taking a LiveAgentSosSession from its provider and passing
 * it through the module's provideClient. get rejects a null result with NullPointerException
 * because the binding is not marked nullable. create is a static shorthand for the constructor.
 */
package com.salesforce.android.sos.client;

import com.salesforce.android.sos.liveagent.LiveAgentSosSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientModule_ProvideClientFactory implements Factory<SessionClient> {
  private final ClientModule module;

  private final Provider<LiveAgentSosSession> clientProvider;

  public ClientModule_ProvideClientFactory(
      ClientModule module, Provider<LiveAgentSosSession> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public SessionClient get() {
    // The provider is asked again on every get call; nothing is cached here.
    SessionClient provided = module.provideClient(clientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SessionClient> create(
      ClientModule module, Provider<LiveAgentSosSession> clientProvider) {
    return new ClientModule_ProvideClientFactory(module, clientProvider);
  }
}
