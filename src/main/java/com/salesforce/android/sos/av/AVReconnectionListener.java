package com.salesforce.android.sos.av;

import com.salesforce.android.sos.provider.AVSession;

import de.greenrobot.event.EventBus;

/**
 * This class is responsible for listening for events published by {@link AVSession}
 * and posting {@link AVReconnectionEvent}'s to the bus in response
 */
public class AVReconnectionListener implements AVSession.ReconnectionListener {
    /**
     * Fixed at construction. Each callback hands it a new event wrapping the session.
     */
    private final EventBus mBus;

    /**
     * The constructor is package-private, so only code in this package can create instances.
     */
    AVReconnectionListener(EventBus bus) {
        mBus = bus;
    }

    @Override
    public void onReconnecting(AVSession session) {
        mBus.post(new AVReconnectionEvent.Reconnecting(session));
    }

    @Override
    public void onReconnected(AVSession session) {
        mBus.post(new AVReconnectionEvent.Reconnected(session));
    }
}
