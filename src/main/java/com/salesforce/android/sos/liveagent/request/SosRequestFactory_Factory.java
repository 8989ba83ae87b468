/*
 * Dagger factory whose single enum instance returns a new SosRequestFactory on every get call.
 */
package com.salesforce.android.sos.liveagent.request;

import dagger.internal.Factory;

public enum SosRequestFactory_Factory implements Factory<SosRequestFactory> {
  INSTANCE;

  @Override
  public SosRequestFactory get() {
    return new SosRequestFactory();
  }

  public static Factory<SosRequestFactory> create() {
    return INSTANCE;
  }
}
