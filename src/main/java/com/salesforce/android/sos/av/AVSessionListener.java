/*
 * Relays each of the five session callbacks to the event bus as the matching AVSessionEvent,
 * carrying the session and, where given, the stream or error. It keeps no state beyond the bus
 * passed to its constructor.
 */
package com.salesforce.android.sos.av;

import com.opentok.android.OpentokError;
import com.salesforce.android.sos.provider.AVSession;
import com.salesforce.android.sos.provider.AVStream;

import de.greenrobot.event.EventBus;

/**
 * This class is responsible for listening for events published by {@link AVSession}
 * and posting {@link AVSessionEvent}'s to the bus in response
 */
public class AVSessionListener implements AVSession.SessionListener {
    private final EventBus mBus;

    /**
     * Package-private, so only classes in this package create it; the bus must be non-null,
     * because every callback posts to it without a check.
     */
    AVSessionListener(EventBus bus) {
        mBus = bus;
    }

    @Override
    public void onConnected(AVSession session) {
        mBus.post(new AVSessionEvent.Connected(session));
    }

    @Override
    public void onDisconnected(AVSession session) {
        mBus.post(new AVSessionEvent.Disconnected(session));
    }

    @Override
    public void onStreamReceived(AVSession session, AVStream stream) {
        mBus.post(new AVSessionEvent.StreamReceived(session, stream));
    }

    @Override
    public void onStreamDropped(AVSession session, AVStream stream) {
        mBus.post(new AVSessionEvent.StreamDropped(session, stream));
    }

    @Override
    public void onError(AVSession session, OpentokError error) {
        // The error is passed on as received; nothing here reacts to it or changes the session.
        mBus.post(new AVSessionEvent.Error(session, error));
    }
}
