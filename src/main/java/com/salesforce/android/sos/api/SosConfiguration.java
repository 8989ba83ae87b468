/*
 * Immutable, Serializable set of session settings. Builder gives every field a default, its
 * setters change only the default share type, field services, the network test and the onboarding
 * UI, and build copies all values into a new instance through the private constructor. Every other
 * setting always keeps its Builder default. Sos.startSession puts the built object into the
 * service intent as a Serializable extra.
 */
package com.salesforce.android.sos.api;

import android.net.Uri;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Set;

/**
 * How a session behaves: what may be shared, which screens and checks run, and the timings.
 * Built with {@link Builder}; the defaults suit a session that starts on the screen.
 */
public class SosConfiguration implements Serializable {

    private final SosShareType mDefaultShareType;
    private final boolean mTwoWayVideoEnabled;
    private final boolean mFrontFacingCameraEnabled;
    private final boolean mBackFacingCameraEnabled;
    private final boolean mFieldServicesEnabled;
    private final boolean mAgentPublish;
    private final boolean mAudioAllowed;
    private final boolean mAgentViewDpScaled;
    private final boolean mNetworkTestEnabled;
    private final boolean mOnboardingUiEnabled;
    private final boolean mPermissionUiEnabled;
    private final boolean mPlaySoundsEnabled;
    private final boolean mLoggingEnabled;
    private final Set<SosToast> mDisabledToasts;
    private final String mAgentJoinSoundUri;
    private final int mAgentJoinSoundResourceId;
    private final String mAssetTtf;
    private final int mCameraFps;
    private final int mScreenCaptureFps;
    private final long mSessionRetryTime;
    private final long mEndSessionTimeout;
    private final float mPacketLossThreshold;
    private final float mNetworkTestThreshold;
    private final float mPoorNetworkThreshold;

    /**
     * Fields are copied one by one; mDisabledToasts takes the builder's set by reference, not as a
     * copy.
     */
    private SosConfiguration(Builder builder) {
        mDefaultShareType = builder.mDefaultShareType;
        mTwoWayVideoEnabled = builder.mTwoWayVideoEnabled;
        mFrontFacingCameraEnabled = builder.mFrontFacingCameraEnabled;
        mBackFacingCameraEnabled = builder.mBackFacingCameraEnabled;
        mFieldServicesEnabled = builder.mFieldServicesEnabled;
        mAgentPublish = builder.mAgentPublish;
        mAudioAllowed = builder.mAudioAllowed;
        mAgentViewDpScaled = builder.mAgentViewDpScaled;
        mNetworkTestEnabled = builder.mNetworkTestEnabled;
        mOnboardingUiEnabled = builder.mOnboardingUiEnabled;
        mPermissionUiEnabled = builder.mPermissionUiEnabled;
        mPlaySoundsEnabled = builder.mPlaySoundsEnabled;
        mLoggingEnabled = builder.mLoggingEnabled;
        mDisabledToasts = builder.mDisabledToasts;
        mAgentJoinSoundUri = builder.mAgentJoinSoundUri;
        mAgentJoinSoundResourceId = builder.mAgentJoinSoundResourceId;
        mAssetTtf = builder.mAssetTtf;
        mCameraFps = builder.mCameraFps;
        mScreenCaptureFps = builder.mScreenCaptureFps;
        mSessionRetryTime = builder.mSessionRetryTime;
        mEndSessionTimeout = builder.mEndSessionTimeout;
        mPacketLossThreshold = builder.mPacketLossThreshold;
        mNetworkTestThreshold = builder.mNetworkTestThreshold;
        mPoorNetworkThreshold = builder.mPoorNetworkThreshold;
    }

    public SosShareType getDefaultShareType() {
        return mDefaultShareType;
    }

    public boolean isTwoWayVideoEnabled() {
        return mTwoWayVideoEnabled;
    }

    public boolean isFrontFacingCameraEnabled() {
        return mFrontFacingCameraEnabled;
    }

    public boolean isBackFacingCameraEnabled() {
        return mBackFacingCameraEnabled;
    }

    /** Field services: the session opens on the camera screen and never shares the screen. */
    public boolean isFieldServicesEnabled() {
        return mFieldServicesEnabled;
    }

    /** Whether the agent sends video back. */
    public boolean isAgentPublish() {
        return mAgentPublish;
    }

    public boolean isAudioAllowed() {
        return mAudioAllowed;
    }

    public boolean isAgentViewDpScaled() {
        return mAgentViewDpScaled;
    }

    public boolean isNetworkTestEnabled() {
        return mNetworkTestEnabled;
    }

    public boolean isOnboardingUiEnabled() {
        return mOnboardingUiEnabled;
    }

    public boolean isPermissionUiEnabled() {
        return mPermissionUiEnabled;
    }

    public boolean isPlaySoundsEnabled() {
        return mPlaySoundsEnabled;
    }

    public boolean isLoggingEnabled() {
        return mLoggingEnabled;
    }

    public boolean isToastDisabled(SosToast toast) {
        // With the default empty set this is false for every toast, so all toasts show.
        return mDisabledToasts.contains(toast);
    }

    public Uri getAgentJoinSoundUri() {
        // Null by default; otherwise the stored string is parsed again on each call.
        return mAgentJoinSoundUri == null ? null : Uri.parse(mAgentJoinSoundUri);
    }

    /** -1 when the sound is given by {@link #getAgentJoinSoundUri()}. */
    public int getAgentJoinSoundResourceId() {
        // The defaults are -1 here and a null URI, so by default neither gives a sound.
        return mAgentJoinSoundResourceId;
    }

    /** Path of the font asset for the session's screens, or null for the default font. */
    public String getAssetTtf() {
        return mAssetTtf;
    }

    public int getCameraFps() {
        return mCameraFps;
    }

    public int getScreenCaptureFps() {
        return mScreenCaptureFps;
    }

    /** Milliseconds of waiting for an agent before the user is asked whether to go on waiting. */
    public long getSessionRetryTime() {
        return mSessionRetryTime;
    }

    /** Milliseconds the session waits for an agent who left before it ends. */
    public long getEndSessionTimeout() {
        return mEndSessionTimeout;
    }

    public float getPacketLossThreshold() {
        return mPacketLossThreshold;
    }

    public float getNetworkTestThreshold() {
        return mNetworkTestThreshold;
    }

    public float getPoorNetworkThreshold() {
        return mPoorNetworkThreshold;
    }

    public static class Builder {
        /**
         * By default a session opens sharing the screen.
         */
        private SosShareType mDefaultShareType = SosShareType.ScreenSharing;
        private boolean mTwoWayVideoEnabled = true;
        private boolean mFrontFacingCameraEnabled = true;
        private boolean mBackFacingCameraEnabled = true;
        /**
         * Independent of mDefaultShareType: turning field services on does not change the default
         * share type here.
         */
        private boolean mFieldServicesEnabled = false;
        private boolean mAgentPublish = true;
        private boolean mAudioAllowed = true;
        private boolean mAgentViewDpScaled = false;
        private boolean mNetworkTestEnabled = false;
        private boolean mOnboardingUiEnabled = true;
        private boolean mPermissionUiEnabled = true;
        private boolean mPlaySoundsEnabled = false;
        private boolean mLoggingEnabled = false;
        /**
         * EnumSet.noneOf gives an empty set, so no toast is disabled.
         */
        private Set<SosToast> mDisabledToasts = EnumSet.noneOf(SosToast.class);
        private String mAgentJoinSoundUri = null;
        /**
         * -1 marks that no resource is chosen.
         */
        private int mAgentJoinSoundResourceId = -1;
        private String mAssetTtf = null;
        /**
         * Default frame rates: 15 per second for the camera, 5 for screen capture.
         */
        private int mCameraFps = 15;
        private int mScreenCaptureFps = 5;
        /**
         * 60000 ms is 60 seconds of waiting before the user is asked.
         */
        private long mSessionRetryTime = 60000;
        /**
         * 30000 ms is 30 seconds of waiting for a departed agent.
         */
        private long mEndSessionTimeout = 30000;
        private float mPacketLossThreshold = 0.1f;
        private float mNetworkTestThreshold = 150f;
        private float mPoorNetworkThreshold = 100f;

        /**
         * No null check: a null share type is stored as given.
         */
        public Builder defaultShareType(SosShareType shareType) {
            mDefaultShareType = shareType;
            return this;
        }

        public Builder fieldServicesEnabled(boolean enabled) {
            mFieldServicesEnabled = enabled;
            return this;
        }

        public Builder networkTestEnabled(boolean enabled) {
            mNetworkTestEnabled = enabled;
            return this;
        }

        public Builder onboardingUiEnabled(boolean enabled) {
            mOnboardingUiEnabled = enabled;
            return this;
        }

        /**
         * Each call makes a new instance; later setter calls on the builder leave already built
         * configurations unchanged, since every field holds a primitive, an enum, a string or the
         * toast set that the builder never replaces.
         */
        public SosConfiguration build() {
            return new SosConfiguration(this);
        }
    }
}
