package com.salesforce.android.sos.liveagent.request;

import h.b.Provider;

public enum SosRequestFactory_Factory implements Provider<SosRequestFactory> {
  INSTANCE;

  @Override
  public SosRequestFactory get() {
    // Each call returns a new SosRequestFactory, and nothing is cached.
    return new SosRequestFactory();
  }

  public static Provider<SosRequestFactory> create() {
    return INSTANCE;
  }
}
