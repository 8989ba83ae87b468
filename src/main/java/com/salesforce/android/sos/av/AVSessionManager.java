/*
 * Owns the one audio/video session. A ClientEvent.Created on the bus builds the session from the
 * OpenTok settings through the injected AVProvider, attaches listeners that repost session,
 * reconnection and stream callbacks onto the bus, and connects with the token. A
 * LifecycleEvent.NewState of AV_CLEANUP unsubscribes, detaches and disconnects it. A Disconnected
 * event for the current session just forgets it. setup must run first, because the onEvent
 * handlers are only reached while this object is registered on the bus.
 */
package com.salesforce.android.sos.av;

import de.greenrobot.event.EventBus;

import android.content.Context;

import com.salesforce.android.sos.client.ClientEvent;
import com.salesforce.android.sos.client.OpenTokConfig;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.provider.AVProvider;
import com.salesforce.android.sos.provider.AVSession;
import com.salesforce.android.sos.provider.AVSubscriber;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AVSessionManager implements Component {

    private static final a log = c_2.c(AVSessionManager.class);
    @Inject
    Context mContext;
    @Inject
    EventBus mBus;
    @Inject
    AVConnectionListener mConnectionListener;
    @Inject
    AVProvider mProvider;
    /**
     * Set from the last AVSubscriberEvent.Connected. destroyAVSession uses it to unsubscribe
     * before disconnecting, and it is not cleared there.
     */
    private AVSubscriber mSubscriber;
    private AVSession mSession;

    @Inject
    AVSessionManager() {}

    @Override
    public void setup() {
        mBus.register(this);
    }

    @Override
    public void teardown() {
        mBus.unregister(this);
    }

    public AVSession getSession() {
        return mSession;
    }

    private void createAVSession(OpenTokConfig openTokConfig) {
        // A repeated Created event while a session exists is ignored. A new session is built only
        // after destroyAVSession or a matching Disconnected event has cleared mSession.
        if (mSession != null) {
            return;
        }
        log.h("Creating AV session {}", openTokConfig.getSessionId());
        mSession = mProvider.session(mContext.getApplicationContext(),
                openTokConfig.getApiKey(),
                openTokConfig.getSessionId());

        // The session, reconnection and stream listeners are new per session and only need the
        // bus. The connection listener is the one injected instance, which destroyAVSession cleans
        // up and detaches.
        mSession.setSessionListener(new AVSessionListener(mBus));
        mSession.setReconnectionListener(new AVReconnectionListener(mBus));
        mSession.setConnectionListener(mConnectionListener);
        mSession.setStreamListener(new AVStreamListener(mBus));

        // All listeners are set before connect, so callbacks raised while connecting already have
        // a receiver.
        mSession.connect(openTokConfig.getToken());
    }

    /**
     * The connection listener is cleaned even when no session exists. With a session, the order is
     * unsubscribe, then detach the connection listener, then disconnect, then drop the reference.
     */
    private void destroyAVSession() {
        // clean ConnectionListener
        mConnectionListener.cleanup();

        // clean Session
        if (mSession != null) {
            if (mSubscriber != null) {
                mSession.unsubscribe(mSubscriber);
            }
            mSession.setConnectionListener(null);
            mSession.disconnect();
            mSession = null;
        }
    }

    public void onEvent(ClientEvent.Created event) {
        createAVSession(event.getOpenTokConfig());
    }

    public void onEvent(LifecycleEvent.NewState event) {
        LifecycleState state = event.getState();

        if (state.equals(LifecycleState.AV_CLEANUP)) { // leave the session and clean up
            destroyAVSession();
        }
    }

    public void onEvent(AVSessionEvent.Disconnected event) {
        // Compared by identity, so a late Disconnected from an earlier session cannot clear a
        // newer mSession.
        if (event.getSession() == mSession) {
            mSession = null;
        }
    }

    public void onEvent(AVSubscriberEvent.Connected event) {
        // Only remembered here. It matters solely for the unsubscribe step in destroyAVSession.
        mSubscriber = event.getSubscriber();
    }
}
