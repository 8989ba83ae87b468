package com.salesforce.android.sos.av;

import com.salesforce.android.sos.provider.AVSubscriber;

import i.a.a.c_2;

import javax.inject.Inject;

/**
 * Hands video enabled and disabled callbacks to mBus as AVVideoEvent objects, with the subscriber
 * and reason passed through unchanged.
 */
public class AVVideoListener implements AVSubscriber.VideoListener {

    @Inject
    c_2 mBus;

    @Inject
    AVVideoListener() {}

    @Override
    public void onVideoEnabled(AVSubscriber subscriber, String reason) {
        mBus.j(new AVVideoEvent.Enabled(subscriber, reason));
    }

    @Override
    public void onVideoDisabled(AVSubscriber subscriber, String reason) {
        mBus.j(new AVVideoEvent.Disabled(subscriber, reason));
    }
}
