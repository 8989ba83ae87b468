/*
 * Events about the session client, each an immutable value set once in its constructor. They cover
 * a state transition, the creation of a session with its session info and video config, a change
 * of the shared metadata, and an error with a message and a numeric code.
 */
package com.salesforce.android.sos.client;

import com.salesforce.android.sos.liveagent.SosSessionInfo;

/**
 * Posted by the session client.
 */
public class ClientEvent {

    public static class StateChange extends ClientEvent {
        private final ClientState mPreviousState;
        private final ClientState mState;

        /**
         * Arguments run old state first, then new, for example (Creating, Created).
         */
        public StateChange(ClientState previousState, ClientState state) {
            mPreviousState = previousState;
            mState = state;
        }

        public ClientState getPreviousState() {
            return mPreviousState;
        }

        public ClientState getState() {
            return mState;
        }
    }

    /**
     * Delivers the server's session info together with the key, session id and token needed to
     * join the video session.
     */
    public static class Created extends ClientEvent {
        private final SessionInfo mSessionInfo;
        private final OpenTokConfig mOpenTokConfig;

        public Created(SessionInfo sessionInfo, OpenTokConfig openTokConfig) {
            mSessionInfo = sessionInfo;
            mOpenTokConfig = openTokConfig;
        }

        public SessionInfo getSessionInfo() {
            return mSessionInfo;
        }

        public OpenTokConfig getOpenTokConfig() {
            return mOpenTokConfig;
        }
    }

    public static class MetaChanged extends ClientEvent {
        private final Meta mMeta;
        private final Meta mOldMeta;

        /**
         * Argument order is the reverse of StateChange: the new meta comes first and the old meta
         * second. Swapping them silently inverts every comparison a listener makes.
         */
        public MetaChanged(Meta meta, Meta oldMeta) {
            mMeta = meta;
            mOldMeta = oldMeta;
        }

        public Meta getMeta() {
            return mMeta;
        }

        public Meta getOldMeta() {
            return mOldMeta;
        }
    }

    /** Code 1 is a network failure, 0 any other. */
    public static class Error extends ClientEvent {
        private final String mMessage;
        private final int mCode;

        /**
         * The code is stored as given, so any value other than the two documented ones passes
         * through unchecked.
         */
        public Error(String message, int code) {
            mMessage = message;
            mCode = code;
        }

        public String getMessage() {
            return mMessage;
        }

        public int getCode() {
            return mCode;
        }
    }
}
