package com.salesforce.android.sos.monitor;

import h.b.a;

/**
 * Single enum instance, but every get() still returns a new StatsListener.
 */
public enum StatsListener_Factory implements a<StatsListener> {
  INSTANCE;

  @Override
  public StatsListener get() {
    return new StatsListener();
  }

  public static a<StatsListener> create() {
    return INSTANCE;
  }
}
