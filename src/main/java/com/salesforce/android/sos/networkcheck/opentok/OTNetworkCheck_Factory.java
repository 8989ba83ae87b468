/*
 * Builds a new OTNetworkCheck on every get using its no-argument constructor. The members injector
 * then sets its handler and connection strength before the instance is returned. create wraps a
 * given injector in a new factory.
 */
package com.salesforce.android.sos.networkcheck.opentok;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class OTNetworkCheck_Factory implements Factory<OTNetworkCheck> {
  private final MembersInjector<OTNetworkCheck> oTNetworkCheckMembersInjector;

  public OTNetworkCheck_Factory(MembersInjector<OTNetworkCheck> oTNetworkCheckMembersInjector) {
    this.oTNetworkCheckMembersInjector = oTNetworkCheckMembersInjector;
  }

  @Override
  public OTNetworkCheck get() {
    OTNetworkCheck instance = new OTNetworkCheck();
    oTNetworkCheckMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<OTNetworkCheck> create(MembersInjector<OTNetworkCheck> oTNetworkCheckMembersInjector) {
    return new OTNetworkCheck_Factory(oTNetworkCheckMembersInjector);
  }
}
