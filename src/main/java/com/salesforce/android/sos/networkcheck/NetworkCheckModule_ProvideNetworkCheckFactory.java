/*
 * Supplies the NetworkCheck for the network test. Each get resolves an OTNetworkCheck from its
 * provider, passes it to the module's provideNetworkCheck, and returns what that method gives
 * back. A null result is rejected with NullPointerException rather than returned, because the
 * provides method is not marked nullable. create builds a factory from a module and a provider.
 */
package com.salesforce.android.sos.networkcheck;

import com.salesforce.android.sos.networkcheck.opentok.OTNetworkCheck;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkCheckModule_ProvideNetworkCheckFactory implements Factory<NetworkCheck> {
  private final NetworkCheckModule module;

  private final Provider<OTNetworkCheck> otCheckProvider;

  public NetworkCheckModule_ProvideNetworkCheckFactory(NetworkCheckModule module, Provider<OTNetworkCheck> otCheckProvider) {
    this.module = module;
    this.otCheckProvider = otCheckProvider;
  }

  @Override
  public NetworkCheck get() {
    NetworkCheck provided = module.provideNetworkCheck(otCheckProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NetworkCheck> create(NetworkCheckModule module, Provider<OTNetworkCheck> otCheckProvider) {
    return new NetworkCheckModule_ProvideNetworkCheckFactory(module, otCheckProvider);
  }
}
