/*
 * Declares a video session in terms that do not depend on one engine. A caller connects with a
 * token, publishes its own stream, subscribes to others, exchanges signals and disconnects. Events
 * come back through five listener kinds, and each kind has its own setter, so each can be
 * registered separately.
 */
package com.salesforce.android.sos.provider;

import com.opentok.android.OpentokError;

/**
 * A video session that publishers and subscribers join.
 */
public interface AVSession {

    interface SessionListener {
        void onConnected(AVSession session);

        void onDisconnected(AVSession session);

        void onStreamReceived(AVSession session, AVStream stream);

        void onStreamDropped(AVSession session, AVStream stream);

        void onError(AVSession session, OpentokError error);
    }

    interface ConnectionListener {
        void onConnectionCreated(AVSession session, AVConnection connection);

        void onConnectionDestroyed(AVSession session, AVConnection connection);
    }

    interface ReconnectionListener {
        void onReconnecting(AVSession session);

        void onReconnected(AVSession session);
    }

    interface StreamListener {
        void onStreamHasAudioChanged(AVSession session, AVStream stream, boolean state);

        void onStreamHasVideoChanged(AVSession session, AVStream stream, boolean state);

        void onStreamVideoDimensionsChanged(AVSession session, AVStream stream, int width, int height);
    }

    interface SignalListener {
        /**
         * from is the sender's connection. sendSignal names its target connection the same way.
         */
        void onSignalReceived(AVSession session, String key, String data, AVConnection from);
    }

    String getSessionReference();

    /**
     * The token is given here, apart from the API key and session id that AVProvider uses to
     * create the session.
     */
    void connect(String token);

    void disconnect();

    void publish(AVPublisher publisher);

    void subscribe(AVSubscriber subscriber);

    void unsubscribe(AVSubscriber subscriber);

    void sendSignal(String key, String data, AVConnection to);

    void setSessionListener(SessionListener listener);

    void setConnectionListener(ConnectionListener listener);

    void setReconnectionListener(ReconnectionListener listener);

    void setStreamListener(StreamListener listener);

    void setSignalListener(SignalListener listener);
}
