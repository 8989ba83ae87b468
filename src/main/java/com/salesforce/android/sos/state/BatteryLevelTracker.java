/*
 * Reports the device battery charge as a percentage at the start and end of a session. setup
 * registers the tracker on the EventBus. Each LifecycleEvent.NewState for INITIALIZING or ENDED
 * then makes it read the sticky battery broadcast, turn level and scale into a percentage, log it
 * and post a BatteryLevelEvent. Other states are ignored.
 */
package com.salesforce.android.sos.state;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;

import f.o.a.a.a.e.f.Logger;
import f.o.a.a.a.e.f.LoggerFactory;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Battery Level Tracker Tracks device battery level to report in detailed session information.
 */
@Singleton
public class BatteryLevelTracker implements Component {
    private static final Logger log = LoggerFactory.getLogger(BatteryLevelTracker.class);

    // Injected Dependencies
    @Inject Context mContext;
    @Inject EventBus mBus;

    @Inject
    BatteryLevelTracker() {
    }

    // Information Update Methods

    private static final IntentFilter BATTERY_FILTER = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    @SuppressWarnings("unused") // Called by eventbus
    public void onEvent(LifecycleEvent.NewState newState) {
        if (newState.getState() != LifecycleState.INITIALIZING && newState.getState() != LifecycleState.ENDED) {
            return;
        }
        // Passing a null receiver registers nothing and just returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if none has been sent.
        Intent intent = mContext.registerReceiver(null, BATTERY_FILTER);
        if (intent == null) {
            return;
        }

        int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // A zero scale becomes -1, so the float division below never yields infinity or NaN.
        if (scale == 0) {
            scale = -1;
        }

        // Float division keeps the fraction: level 37 of scale 50 gives 0.74 * 100 = 74. With
        // scale -1 the result is zero or negative.
        int percentCharged = Math.round(((float)batteryLevel / (float)scale) * 100);

        log.info("Battery level: {}", percentCharged);
        mBus.post(new BatteryLevelEvent(percentCharged));
    }

    // Lifecycle Methods

    @Override
    public void setup() {
        mBus.register(this);
    }

    @Override
    public void teardown() {
        mBus.unregister(this);
    }
}
