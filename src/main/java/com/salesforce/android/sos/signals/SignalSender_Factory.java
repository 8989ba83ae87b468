/*
 * Single enum instance used as the factory; each get builds a new SignalSender with no field
 * injection.
 */
package com.salesforce.android.sos.signals;

import dagger.internal.Factory;

public enum SignalSender_Factory implements Factory<SignalSender> {
  INSTANCE;

  @Override
  public SignalSender get() {
    return new SignalSender();
  }

  public static Factory<SignalSender> create() {
    return INSTANCE;
  }
}
