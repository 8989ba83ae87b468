/*
 * Sends key and data signals over the current AV session to the current connection, and holds them
 * back while either one is missing. SignalProxy supplies both through setSession and
 * setConnection, and each setter tries to flush. Once both are non-null, every pending signal goes
 * out through the string overload and the map is cleared.
 */
package com.salesforce.android.sos.signals;

import com.salesforce.android.sos.provider.AVConnection;
import com.salesforce.android.sos.provider.AVSession;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class SignalSender {
    private static final a log = c_2.c(SignalSender.class);
    /**
     * Keyed by signal key, so a later signal with the same key replaces an earlier unsent one.
     * Flush order follows HashMap iteration, not the order the signals were sent.
     */
    private final Map<String, Signal> mPendingSignals = new HashMap<>(64);
    private AVSession mSession;
    private AVConnection mConnection;

    @Inject
    SignalSender() {
    }

    void setSession(AVSession session) {
        mSession = session;
        flushPendingSignals();
    }

    void setConnection(AVConnection connection) {
        mConnection = connection;
        flushPendingSignals();
    }

    private void flushPendingSignals() {
        if (mSession != null && mConnection != null) {
            for (Signal signal : mPendingSignals.values()) {
                sendSignal(signal.mKey, signal.mData);
            }
            mPendingSignals.clear();
        }
    }

    void sendSignal(SignalType type, Object data) {
        final String serializedData = type.serialize(data);
        // A serialization failure is thrown rather than queued, so callers of the typed overload
        // find out about bad data at once.
        if (serializedData == null) {
            throw new IllegalArgumentException("Unable to serialize signal data for type '" +
                    type.toString() + "'. Data: " + data.toString());
        }
        sendSignal(type.getKey(), serializedData);
    }

    void sendSignal(String key, String data) {
        if (mSession != null && mConnection != null) {
            log.h("Sending signal [{}] data [{}]", key, data);
            mSession.sendSignal(key, data, mConnection);
        } else {
            // Held until both session and connection are available; latest data per key wins
            mPendingSignals.put(key, new Signal(key, data));
        }
    }

    private static class Signal {
        private final String mKey;
        private final String mData;

        private Signal(String key, String data) {
            mKey = key;
            mData = data;
        }
    }
}
