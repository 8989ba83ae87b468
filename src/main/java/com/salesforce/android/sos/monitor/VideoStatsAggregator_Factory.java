/*
 * Single-constant enum factory: create always returns INSTANCE, and each get builds a new, empty
 * VideoStatsAggregator with no listener set.
 */
package com.salesforce.android.sos.monitor;

import dagger.internal.Factory;

public enum VideoStatsAggregator_Factory implements Factory<VideoStatsAggregator> {
  INSTANCE;

  @Override
  public VideoStatsAggregator get() {
    return new VideoStatsAggregator();
  }

  public static Factory<VideoStatsAggregator> create() {
    return INSTANCE;
  }
}
