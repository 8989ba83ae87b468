/*
 * Measures device-wide network traffic for a session from TrafficStats totals counted since boot.
 * setup registers for lifecycle events and captures the sent and received counts as a baseline. On
 * INITIALIZING and ENDED the tracker posts a DataUsageEvent with the current totals and their
 * difference from that baseline.
 */
package com.salesforce.android.sos.state;

import android.net.TrafficStats;

import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Data Usage Tracker Tracks device data usage to report in detailed session information.
 */
@Singleton
public class DataUsageTracker implements Component {
    // Injected Dependencies
    @Inject EventBus mBus;

    // Internal State
    private long mTxBytesInitial;
    /**
     * Both baselines stay zero until setup runs, and each later setup replaces them.
     */
    private long mRxBytesInitial;

    @Inject
    public DataUsageTracker() {

    }

    /**
     * Package-private and non-final, so a subclass in this package can supply its own byte counts.
     */
    @SuppressWarnings("WeakerAccess")
    long getDeviceReceivedBytes() {
        return TrafficStats.getTotalRxBytes();
    }

    @SuppressWarnings("WeakerAccess")
    long getDeviceSentBytes() {
        return TrafficStats.getTotalTxBytes();
    }

    @SuppressWarnings("unused") // Called by eventbus
    public void onEvent(LifecycleEvent.NewState newStateEvent) {
        if (newStateEvent.getState() != LifecycleState.INITIALIZING && newStateEvent.getState() != LifecycleState.ENDED) {
            return;
        }

        long txBytes = getDeviceSentBytes();
        long rxBytes = getDeviceReceivedBytes();
        // Example: 2,000,000 bytes sent at setup and 2,350,000 now give a sent delta of 350,000.
        mBus.post(new DataUsageEvent(txBytes, rxBytes,
                txBytes - mTxBytesInitial, rxBytes - mRxBytesInitial));
    }

    // Lifecycle Methods

    @Override
    public void setup() {
        mBus.register(this);
        mTxBytesInitial = getDeviceSentBytes();
        mRxBytesInitial = getDeviceReceivedBytes();
    }

    @Override
    public void teardown() {
        mBus.unregister(this);
    }
}
