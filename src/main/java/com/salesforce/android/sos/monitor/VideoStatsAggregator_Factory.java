package com.salesforce.android.sos.monitor;

import h.b.a;

/**
 * Single enum instance, but each get() returns a new VideoStatsAggregator with an empty window.
 */
public enum VideoStatsAggregator_Factory implements a<VideoStatsAggregator> {
  INSTANCE;

  @Override
  public VideoStatsAggregator get() {
    return new VideoStatsAggregator();
  }

  public static a<VideoStatsAggregator> create() {
    return INSTANCE;
  }
}
