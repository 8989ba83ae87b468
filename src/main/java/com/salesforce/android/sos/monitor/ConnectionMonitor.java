/*
 * Rates the remote AV connection as unknown (0), sufficient (1) or poor (2) from the packet loss
 * ratio and bandwidth reported by the VideoStatsAggregator, and publishes each change as a
 * ConnectionStrengthEvent on the EventBus. setup registers for bus events and wires the stats
 * listener chain, and teardown undoes it. Entering the NETWORK_TEST lifecycle state subscribes a
 * test subscriber to the local publisher's own stream, and leaving that state unsubscribes it.
 * While strength is poor, the injected handler re-posts the current snapshot every five seconds
 * until strength changes or teardown runs.
 */
package com.salesforce.android.sos.monitor;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.os.Handler;

import com.opentok.android.OpentokError;
import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.av.AVPublisherManager;
import com.salesforce.android.sos.av.AVSubscriberEvent;
import com.salesforce.android.sos.av.AVVideoEvent;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.Lifecycle;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.provider.AVProvider;
import com.salesforce.android.sos.provider.AVPublisher;
import com.salesforce.android.sos.provider.AVSession;
import com.salesforce.android.sos.provider.AVSubscriber;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class ConnectionMonitor
    implements AVSubscriber.SubscriberListener,
        Component,
        VideoStatsAggregator.Listener,
        ConnectionStrength {
  private static final a log = c_2.c(ConnectionMonitor.class);

  private static class Snapshot implements ConnectionStrength.Snapshot {
    private final int mStrength;
    private final float mPacketLossRatio;
    private final float mBandwidth;

    public Snapshot(int strength, float packetLossRatio, float bandwidth) {
      this.mStrength = strength;
      this.mPacketLossRatio = packetLossRatio;
      this.mBandwidth = bandwidth;
    }

    @Override
    public float getBandwidth() {
      return mBandwidth;
    }

    @Override
    public float getPacketLossRatio() {
      return mPacketLossRatio;
    }

    @Override
    public int getStrength() {
      return mStrength;
    }
  }

  public static final float MAXIMUM_PACKET_LOSS = .03f;

  public static final float MINIMUM_BANDWIDTH = 70000;

  public static final float MINIMUM_PREFLIGHT_BANDWIDTH = 70000;

  /** Interval in milliseconds between repeated strength events while the connection is poor. */
  private static final int REGULAR_EVENT_INTERVAL = 5000;

  @Inject VideoStatsAggregator mAggregator;
  @Inject StatsListener mStatsListener;
  @Inject EventBus mBus;
  @Inject Lifecycle mLifecycle;
  @Inject AVProvider mProvider;
  @Inject Context mContext;
  @Inject QosMonitor mQosMonitor;
  @Inject @Named("uiThreadHandler") Handler mHandler;

  @Inject AVPublisherManager mPublisherManager;

  private AVSubscriber mSubscriber;
  /** The session the network test subscribed mSubscriber to; null outside the test. */
  private AVSession mTestSession;
  /**
   * Set from SosConfiguration at construction and changeable through the setters; onStatsUpdate
   * reads them on every call, so a change applies from the next update.
   */
  private float mPacketLossThreshold;
  private float mNetworkTestThreshold;
  private float mPoorNetworkThreshold;
  private float mPacketLossRatio = 0;
  private float mBandwidth = 0;
  private int mStrength = 0;

  @Inject
  ConnectionMonitor(SosConfiguration configuration) {
    mPacketLossThreshold = configuration.getPacketLossThreshold();
    mNetworkTestThreshold = configuration.getNetworkTestThreshold();
    mPoorNetworkThreshold = configuration.getPoorNetworkThreshold();
  }

  private void cleanup() {
    if (mSubscriber != null) {
      mSubscriber.setVideoStatsListener(null);
      mSubscriber.setAudioStatsListener(null);
      mSubscriber = null;
    }
    stopEmittingRegularEvents();
  }

  private void emitEvent(boolean isNewEvent) {
    mBus.post(new ConnectionStrengthEvent(getSnapshot(), isNewEvent));
  }

  /**
   * Detaches the stats listeners from the lost subscriber and marks the connection poor unless the
   * lifecycle is already post-session; mSubscriber itself is left unchanged here.
   */
  private void handleSubscriberLoss(AVSubscriber subscriber) {
    subscriber.setVideoStatsListener(null);
    subscriber.setAudioStatsListener(null);
    if (!mLifecycle.getCurrentState().isPostSession()) {
      setStrength(2);
    }
  }

  @Override
  public void onConnected(AVSubscriber subscriber) {}

  /** Re-emits the current strength and schedules the next emission. */
  private final Runnable mRegularEmitter =
      new Runnable() {
        @Override
        public void run() {
          // Posted with isNewEvent false so receivers can tell a repeat from a change;
          // rescheduling itself keeps the loop alive until stopEmittingRegularEvents removes it.
          emitEvent(false);
          scheduleEventEmission();
        }
      };

  @Override
  public void onDisconnected(AVSubscriber subscriber) {
    handleSubscriberLoss(subscriber);
  }

  @Override
  public void onError(AVSubscriber subscriber, OpentokError error) {
    handleSubscriberLoss(subscriber);
  }

  /**
   * Resetting the aggregator first keeps samples from an earlier subscriber out of the new rating;
   * both stats streams go through the shared StatsListener, which setup fans out to the aggregator
   * and QosMonitor.
   */
  public void onEvent(AVSubscriberEvent.Connected event) {
    mAggregator.reset();
    mSubscriber = event.getSubscriber();
    mSubscriber.setVideoStatsListener(mStatsListener);
    mSubscriber.setAudioStatsListener(mStatsListener);
  }

  /**
   * Only the tracked subscriber counts, and its loss drops strength back to unknown (0) rather
   * than poor, unless the session is already over.
   */
  public void onEvent(AVSubscriberEvent.Disconnected event) {
    if (event.getSubscriber().equals(mSubscriber)) {
      mSubscriber = null;
      if (!mLifecycle.getCurrentState().isPostSession()) {
        setStrength(0);
      }
    }
  }

  public void onEvent(AVVideoEvent event) {
    mAggregator.setPaused(!event.isVideoEnabled());
  }

  /**
   * A missing publisher in NETWORK_TEST throws, since the test subscribes to the publisher's
   * stream on the publisher's own session.
   */
  public void onEvent(LifecycleEvent.NewState event) {
    if (event.getState() == LifecycleState.NETWORK_TEST) {
      AVPublisher publisher = mPublisherManager.getPublisher();
      if (publisher == null) {
        throw new IllegalStateException("Missing publisher in the network test state");
      }
      mSubscriber = mProvider.subscriber(mContext, publisher.getStream());
      mSubscriber.setSubscriberListener(this);
      // During the test the subscriber feeds the aggregator directly, so only the aggregator, not
      // QosMonitor, sees the test stats.
      mSubscriber.setVideoStatsListener(mAggregator);
      mTestSession = publisher.getSession();
      mTestSession.subscribe(mSubscriber);
    }
    if (event.getOldState() == LifecycleState.NETWORK_TEST) {
      unsubscribe();
    }
  }

  /** Called for each individual stream stats update. */
  @Override
  public void onStatsUpdate(float packetLossRatio, float bandwidth, int numberOfSamples) {
    // With thresholds 0.03 and 70000: ratio 0.02 at bandwidth 80000 over 5 samples gives 1; ratio
    // 0.05 at the same bandwidth gives 2; any figures over 4 samples give 0.
    float bandwidthThreshold =
        mLifecycle.getCurrentState() == LifecycleState.NETWORK_TEST
            ? mNetworkTestThreshold
            : mPoorNetworkThreshold;
    boolean good = packetLossRatio <= mPacketLossThreshold && bandwidth >= bandwidthThreshold;

    // Stored even before enough samples arrive, so snapshots always carry the latest figures while
    // strength stays unknown.
    mPacketLossRatio = packetLossRatio;
    mBandwidth = bandwidth;
    // wait for enough samples to make the call
    if (numberOfSamples >= 5) {
      setStrength(good ? 1 : 2);
    } else {
      // still collecting samples
      setStrength(0);
    }
  }

  @Override
  public void reset() {
    setStrength(0);
    mAggregator.reset();
  }

  private void scheduleEventEmission() {
    mHandler.postDelayed(mRegularEmitter, REGULAR_EVENT_INTERVAL);
  }

  /**
   * Only a real change logs and posts a new event. For example 0 to 2 posts once and starts the
   * repeats, a second 2 does nothing, and 2 to 1 posts and cancels the repeats.
   */
  private void setStrength(int strength) {
    if (strength != mStrength) {
      log.h("Connection strength is now {}", getStrengthDescription(strength));
      mStrength = strength;
      emitEvent(true);
      if (strength == 2) {
        startEmittingRegularEvents();
      } else {
        stopEmittingRegularEvents();
      }
    }
  }

  private void startEmittingRegularEvents() {
    // Removing any pending emitter first keeps at most one scheduled, so the repeat rate never
    // doubles.
    stopEmittingRegularEvents();
    scheduleEventEmission();
  }

  private void stopEmittingRegularEvents() {
    mHandler.removeCallbacks(mRegularEmitter);
  }

  @Override
  public void setup() {
    mBus.register(this);
    mAggregator.setListener(this);
    // The aggregator receives video only, while QosMonitor receives both video and audio.
    mStatsListener
        .addVideoListener(mAggregator)
        .addVideoListener(mQosMonitor)
        .addAudioListener(mQosMonitor);
  }

  @Override
  public void teardown() {
    mBus.unregister(this);
    mAggregator.setListener(null);
    // Only a network test still in progress needs the session unsubscribe; cleanup then detaches
    // any remaining subscriber and cancels pending repeats.
    if (mTestSession != null) {
      unsubscribe();
    }
    cleanup();
  }

  /**
   * All three listeners are cleared before the session unsubscribe, so the monitor stops getting
   * this subscriber's callbacks; mTestSession is cleared even when no subscriber is held.
   */
  private void unsubscribe() {
    if (mSubscriber != null) {
      mSubscriber.setVideoStatsListener(null);
      mSubscriber.setAudioStatsListener(null);
      mSubscriber.setSubscriberListener(null);
      if (mTestSession != null) {
        mTestSession.unsubscribe(mSubscriber);
      }
      mSubscriber = null;
    }
    mTestSession = null;
  }

  /**
   * Zero and any value other than 1 or 2 map to UNKNOWN.
   */
  private static String getStrengthDescription(int strength) {
    switch (strength) {
      case 2:
        return "POOR";
      case 1:
        return "SUFFICIENT";
      default:
        return "UNKNOWN";
    }
  }

  public void setPacketLossThreshold(float mPacketLossThreshold) {
    this.mPacketLossThreshold = mPacketLossThreshold;
  }

  public float getPacketLossThreshold() {
    return mPacketLossThreshold;
  }

  public float getNetworkTestThreshold() {
    return mNetworkTestThreshold;
  }

  public float getPoorNetworkThreshold() {
    return mPoorNetworkThreshold;
  }

  public void setPoorNetworkThreshold(float mPoorNetworkThreshold) {
    this.mPoorNetworkThreshold = mPoorNetworkThreshold;
  }

  public void setNetworkTestThreshold(float mNetworkTestThreshold) {
    this.mNetworkTestThreshold = mNetworkTestThreshold;
  }

  @Override
  public ConnectionStrength.Snapshot getSnapshot() {
    // Builds a new object from the current fields each time, so a snapshot already posted keeps
    // its values when strength later changes.
    return new ConnectionMonitor.Snapshot(mStrength, mPacketLossRatio, mBandwidth);
  }
}
