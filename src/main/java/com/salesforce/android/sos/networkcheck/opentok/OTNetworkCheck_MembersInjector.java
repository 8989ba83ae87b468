/*
 * Sets the two @Inject fields of an OTNetworkCheck, resolving the handler and the connection
 * strength from their providers on each injectMembers call. Both must be set before start, run or
 * cancel is used: those methods post to and remove from the handler, and read or reset the
 * connection strength. A null instance is refused with NullPointerException before any provider is
 * consulted. create builds an injector from the two providers.
 */
package com.salesforce.android.sos.networkcheck.opentok;

import android.os.Handler;

import com.salesforce.android.sos.monitor.ConnectionStrength;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OTNetworkCheck_MembersInjector implements MembersInjector<OTNetworkCheck> {
  private final Provider<Handler> mHandlerProvider;

  private final Provider<ConnectionStrength> mConnectionStrengthProvider;

  public OTNetworkCheck_MembersInjector(Provider<Handler> mHandlerProvider, Provider<ConnectionStrength> mConnectionStrengthProvider) {
    this.mHandlerProvider = mHandlerProvider;
    this.mConnectionStrengthProvider = mConnectionStrengthProvider;
  }

  @Override
  public void injectMembers(OTNetworkCheck instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mHandler = mHandlerProvider.get();
    instance.mConnectionStrength = mConnectionStrengthProvider.get();
  }

  public static MembersInjector<OTNetworkCheck> create(Provider<Handler> mHandlerProvider, Provider<ConnectionStrength> mConnectionStrengthProvider) {
    return new OTNetworkCheck_MembersInjector(mHandlerProvider, mConnectionStrengthProvider);
  }
}
