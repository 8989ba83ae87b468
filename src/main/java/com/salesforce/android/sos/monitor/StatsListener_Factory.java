/*
 * Single-constant enum factory: create always returns INSTANCE, and each get builds a new
 * StatsListener.
 */
package com.salesforce.android.sos.monitor;

import dagger.internal.Factory;

public enum StatsListener_Factory implements Factory<StatsListener> {
  INSTANCE;

  @Override
  public StatsListener get() {
    return new StatsListener();
  }

  public static Factory<StatsListener> create() {
    return INSTANCE;
  }
}
