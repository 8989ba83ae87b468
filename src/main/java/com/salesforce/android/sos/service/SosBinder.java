/*
 * Gives a client bound to the service the session's event bus and live reads of the hold state and
 * the share type. All dependencies arrive through the constructor, and the getters ask their
 * trackers at call time rather than holding a copy.
 */
package com.salesforce.android.sos.service;

import android.os.Binder;

import com.salesforce.android.sos.api.SosHoldState;
import com.salesforce.android.sos.api.SosShareType;
import com.salesforce.android.sos.capturer.Extras;
import com.salesforce.android.sos.capturer.KeyboardOverlay;
import com.salesforce.android.sos.capturer.ShareType;
import com.salesforce.android.sos.state.HoldStateTracker;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * What a bound client reaches of the running session: its bus, the hold state and the share type.
 */
public class SosBinder extends Binder {

    private final EventBus mBus;
    private final KeyboardOverlay mKeyboardOverlay;
    private final Extras mExtras;
    private final HoldStateTracker mHoldStateTracker;
    private final ShareType mShareType;

    @Inject
    SosBinder(EventBus bus, KeyboardOverlay keyboardOverlay, Extras extras, HoldStateTracker holdStateTracker, ShareType shareType) {
        mBus = bus;
        mKeyboardOverlay = keyboardOverlay;
        mExtras = extras;
        mHoldStateTracker = holdStateTracker;
        mShareType = shareType;
    }

    /**
     * Returns the session's own bus, so a client can register on it to hear the session's events.
     */
    public EventBus getBus() {
        return mBus;
    }

    public SosHoldState getHoldState() {
        // Delegates on each call, so the answer is the tracker's state at the moment of asking.
        return mHoldStateTracker.getHoldState();
    }

    public SosShareType getShareType() {
        // Read from ShareType at call time, the same way as the hold state.
        return mShareType.getCurrentShareType();
    }
}
