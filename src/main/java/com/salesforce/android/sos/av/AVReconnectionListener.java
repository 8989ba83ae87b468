package com.salesforce.android.sos.av;

import com.salesforce.android.sos.provider.AVSession;

import i.a.a.c_2;

/**
 * This class is responsible for listening for events published by {@link AVSession}
 * and posting {@link AVReconnectionEvent}'s to the bus in response
 */
public class AVReconnectionListener implements AVSession.ReconnectionListener {
    /**
     * Fixed at construction. Each callback hands it a new event wrapping the session.
     */
    private final c_2 mBus;

    /**
     * The constructor is package-private, so only code in this package can create instances.
     */
    AVReconnectionListener(c_2 bus) {
        mBus = bus;
    }

    @Override
    public void onReconnecting(AVSession session) {
        mBus.j(new AVReconnectionEvent.Reconnecting(session));
    }

    @Override
    public void onReconnected(AVSession session) {
        mBus.j(new AVReconnectionEvent.Reconnected(session));
    }
}
