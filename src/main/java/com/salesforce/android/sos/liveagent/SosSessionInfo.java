/*
 * Holds one snapshot of a session update as the deserializer builds it: the session id and client
 * state, the key, id and token for joining the OpenTok video session, the recording flag, and the
 * shared metadata with its version. Every field is final and set once in the constructor.
 */
package com.salesforce.android.sos.liveagent;

import com.salesforce.android.sos.client.ClientState;
import com.salesforce.android.sos.client.Meta;
import com.salesforce.android.sos.client.SessionInfo;

/**
 * The session data of a SessionUpdate message: its state, the video session to join and the shared
 * metadata with its version.
 */
public class SosSessionInfo implements SessionInfo {

    private final String mSessionId;
    private final ClientState mState;
    /**
     * The three OpenTok values may each be null when the update carried no openTok object or left
     * a key out.
     */
    private final String mOpenTokSessionKey;
    private final String mOpenTokSessionId;
    private final String mOpenTokSessionToken;
    private final boolean mSessionRecordingEnabled;
    /**
     * This is 0 when the update carried no metaVersion.
     */
    private final int mMetaVersion;
    private final Meta mMeta;

    public SosSessionInfo(String sessionId, ClientState state, String openTokSessionKey, String openTokSessionId,
                          String openTokSessionToken, boolean sessionRecordingEnabled, int metaVersion, Meta meta) {
        mSessionId = sessionId;
        mState = state;
        mOpenTokSessionKey = openTokSessionKey;
        mOpenTokSessionId = openTokSessionId;
        mOpenTokSessionToken = openTokSessionToken;
        mSessionRecordingEnabled = sessionRecordingEnabled;
        mMetaVersion = metaVersion;
        mMeta = meta;
    }

    @Override
    public String getSessionId() {
        return mSessionId;
    }

    @Override
    public boolean isSessionRecordingEnabled() {
        return mSessionRecordingEnabled;
    }

    public ClientState getState() {
        return mState;
    }

    public String getOpenTokSessionKey() {
        return mOpenTokSessionKey;
    }

    public String getOpenTokSessionId() {
        return mOpenTokSessionId;
    }

    public String getOpenTokSessionToken() {
        return mOpenTokSessionToken;
    }

    public int getMetaVersion() {
        return mMetaVersion;
    }

    public Meta getMeta() {
        return mMeta;
    }

    @Override
    public String toString() {
        // Only the id, state and meta version are printed; the OpenTok values and the metadata are
        // left out.
        return "SosSessionInfo{id=" + mSessionId + ", state=" + mState + ", metaVersion=" + mMetaVersion + "}";
    }
}
