package com.salesforce.android.sos.av;

import com.opentok.android.OpentokError;
import com.salesforce.android.sos.provider.AVPublisher;
import com.salesforce.android.sos.provider.AVStream;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * This class is responsible for listening for events published by {@link AVPublisher}
 * and posting {@link AVPublisherEvent}'s to the bus in response
 */
public class AVPublisherListener implements AVPublisher.PublisherListener {
    /**
     * Must be injected before the first callback. Each callback hands mBus a new event wrapping
     * its own arguments.
     */
    @Inject
    EventBus mBus;

    @Inject
    AVPublisherListener() {}

    @Override
    public void onError(AVPublisher publisher, OpentokError exception) {
        // The OpentokError is passed into the event as received, with no handling here.
        mBus.post(new AVPublisherEvent.Error(publisher, exception));
    }

    @Override
    public void onStreamCreated(AVPublisher publisher, AVStream stream) {
        mBus.post(new AVPublisherEvent.StreamCreated(publisher, stream));
    }

    @Override
    public void onStreamDestroyed(AVPublisher publisher, AVStream stream) {
        mBus.post(new AVPublisherEvent.StreamDestroyed(publisher, stream));
    }
}
