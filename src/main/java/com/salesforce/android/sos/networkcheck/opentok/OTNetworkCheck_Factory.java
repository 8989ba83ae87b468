package com.salesforce.android.sos.networkcheck.opentok;

import h.b.a;

public final class OTNetworkCheck_Factory implements a<OTNetworkCheck> {
  private final h.a<OTNetworkCheck> oTNetworkCheckMembersInjector;

  public OTNetworkCheck_Factory(h.a<OTNetworkCheck> oTNetworkCheckMembersInjector) {
    this.oTNetworkCheckMembersInjector = oTNetworkCheckMembersInjector;
  }

  @Override
  public OTNetworkCheck get() {
    // Fields are null until injectMembers returns, so the constructor must not touch the handler
    // or ConnectionStrength. Each call returns a new instance.
    OTNetworkCheck instance = new OTNetworkCheck();
    oTNetworkCheckMembersInjector.injectMembers(instance);
    return instance;
  }

  public static a<OTNetworkCheck> create(h.a<OTNetworkCheck> oTNetworkCheckMembersInjector) {
    return new OTNetworkCheck_Factory(oTNetworkCheckMembersInjector);
  }
}
