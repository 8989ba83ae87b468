/*
 * Turns subscriber connect, disconnect and error callbacks into AVSubscriberEvent posts on the
 * injected bus. AVSessionManager keeps the subscriber from Connected, and AVSubscriberManager
 * resets and retries subscription on Error.
 */
package com.salesforce.android.sos.av;

import com.opentok.android.OpentokError;
import com.salesforce.android.sos.provider.AVSubscriber;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class AVSubscriberListener implements AVSubscriber.SubscriberListener {

    @Inject
    EventBus mBus;

    /**
     * mBus is filled by field injection after this constructor, so callbacks must not arrive
     * before injection completes.
     */
    @Inject
    AVSubscriberListener() {}

    @Override
    public void onConnected(AVSubscriber subscriber) {
        mBus.post(new AVSubscriberEvent.Connected(subscriber));
    }

    @Override
    public void onDisconnected(AVSubscriber subscriber) {
        mBus.post(new AVSubscriberEvent.Disconnected(subscriber));
    }

    @Override
    public void onError(AVSubscriber subscriber, OpentokError opentokError) {
        mBus.post(new AVSubscriberEvent.Error(subscriber, opentokError));
    }
}
