/*
 * Listens for session and connection events on the bus and forwards the current ones to the signal
 * sender and receiver. setup registers both this object and the EventReceiver, and teardown
 * removes them in reverse order.
 */
package com.salesforce.android.sos.signals;

import com.salesforce.android.sos.av.AVConnectionEvent;
import com.salesforce.android.sos.av.AVSessionEvent;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.provider.AVConnection;
import com.salesforce.android.sos.provider.AVSession;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Passes the current AV session and connection on to the signal sender and receiver.
 */
@Singleton
public class SignalProxy implements Component {

    @Inject
    EventBus mBus;
    @Inject
    EventReceiver mEventReceiver;
    @Inject
    SignalSender mSignalSender;
    @Inject
    SignalReceiver mSignalReceiver;

    /**
     * Last connected session and connection; each is null until a connected event arrives, and
     * becomes null again when that same object reports it is disconnected.
     */
    private AVSession mSession;
    private AVConnection mConnection;

    @Inject
    SignalProxy() {
        /* Inject Constructor */
    }

    @Override
    public void setup() {
        mBus.register(this);
        mBus.register(mEventReceiver);
    }

    @Override
    public void teardown() {
        mBus.unregister(mEventReceiver);
        mBus.unregister(this);
    }

    private void useSession(AVSession session) {
        mSession = session;
        mSignalSender.setSession(mSession);
    }

    private void setSignalListener(AVSession.SignalListener signalListener) {
        if (mSession != null) {
            mSession.setSignalListener(signalListener);
        }
    }

    public void onEvent(AVSessionEvent event) {
        // The listener is cleared on the old session before mSession is replaced, because
        // setSignalListener always acts on whatever mSession holds. Reversing the order would
        // leave the receiver attached to the old session. A connected event for the session
        // already held, or a disconnect for some other session, changes nothing.
        if (event.isSessionConnected() && event.getSession() != mSession) {
            // Remove and clear listeners
            setSignalListener(null);
            useSession(event.getSession());

            // Listen on the new session
            setSignalListener(mSignalReceiver);
        } else if (!event.isSessionConnected() && event.getSession() == mSession) {
            // Remove and clear
            setSignalListener(null);
            useSession(null);
        }
    }

    public void onEvent(AVConnectionEvent event) {
        if (event.isConnected() && event.getConnection() != mConnection) {
            mConnection = event.getConnection();
        } else if (!event.isConnected() && event.getConnection() == mConnection) {
            mConnection = null;
        }
        // Runs on every connection event, even when nothing changed, so sender and receiver always
        // match mConnection, and the sender flushes its pending signals whenever both session and
        // connection are set.
        mSignalSender.setConnection(mConnection);
        mSignalReceiver.setConnection(mConnection);
    }
}
