/*
 * Supplies the SessionInfoSource binding. get fetches a LiveAgentSosSession from the provider and
 * passes it to the module's provideSessionInfoSource, which returns that session unchanged. A null
 * result throws NullPointerException because the binding is not marked nullable.
 */
package com.salesforce.android.sos.client;

import com.salesforce.android.sos.liveagent.LiveAgentSosSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientModule_ProvideSessionInfoSourceFactory
    implements Factory<SessionInfoSource> {
  private final ClientModule module;

  private final Provider<LiveAgentSosSession> clientProvider;

  public ClientModule_ProvideSessionInfoSourceFactory(
      ClientModule module, Provider<LiveAgentSosSession> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public SessionInfoSource get() {
    SessionInfoSource provided = module.provideSessionInfoSource(clientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SessionInfoSource> create(
      ClientModule module, Provider<LiveAgentSosSession> clientProvider) {
    // Static shorthand, equivalent to calling the constructor with the same module and provider.
    return new ClientModule_ProvideSessionInfoSourceFactory(module, clientProvider);
  }
}
