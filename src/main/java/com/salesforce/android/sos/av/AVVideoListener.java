/*
 * Reposts subscriber video on and off callbacks as AVVideoEvent.Enabled or Disabled on the
 * injected bus, passing along the subscriber and the reason string unchanged.
 */
package com.salesforce.android.sos.av;

import com.salesforce.android.sos.provider.AVSubscriber;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class AVVideoListener implements AVSubscriber.VideoListener {

    @Inject
    EventBus mBus;

    /**
     * mBus is filled by field injection after construction, so callbacks must come after
     * injection.
     */
    @Inject
    AVVideoListener() {}

    @Override
    public void onVideoEnabled(AVSubscriber subscriber, String reason) {
        mBus.post(new AVVideoEvent.Enabled(subscriber, reason));
    }

    @Override
    public void onVideoDisabled(AVSubscriber subscriber, String reason) {
        mBus.post(new AVVideoEvent.Disabled(subscriber, reason));
    }
}
