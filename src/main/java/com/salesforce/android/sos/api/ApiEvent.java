/*
 * Immutable request events that Sos posts on the session bus to carry a caller's action into the
 * running session. Each subclass holds at most one value, set in its constructor and only read
 * afterwards, and EndSession holds none.
 */
package com.salesforce.android.sos.api;

import com.salesforce.android.sos.util.Coordinate;

/**
 * Posted on the session bus by the public API.
 */
public class ApiEvent {

    /**
     * Sos.setAudioEnabled posts this, and Sos.post drops it when no binder is held.
     */
    public static class AudioToggled extends ApiEvent {
        private final boolean mAudioEnabled;

        public AudioToggled(boolean audioEnabled) {
            mAudioEnabled = audioEnabled;
        }

        public boolean isAudioEnabled() {
            return mAudioEnabled;
        }
    }

    public static class CameraToggled extends ApiEvent {
        private final boolean mCameraEnabled;

        public CameraToggled(boolean cameraEnabled) {
            mCameraEnabled = cameraEnabled;
        }

        public boolean isCameraEnabled() {
            return mCameraEnabled;
        }
    }

    /**
     * Sos.endSession posts this only when confirm is true; otherwise it posts ServiceEvent.Ending.
     */
    public static class EndSession extends ApiEvent {

        public EndSession() {
        }
    }

    /**
     * Sos.setPosition builds the coordinate with Coordinate.create(x, y).
     */
    public static class PositionChange extends ApiEvent {
        private final Coordinate mCoordinate;

        public PositionChange(Coordinate coordinate) {
            mCoordinate = coordinate;
        }

        public Coordinate getCoordinate() {
            return mCoordinate;
        }
    }

    /**
     * Sos's relay stores this flag, but listeners get the combined value from
     * Sos.isScreenSharingEnabled, not this flag alone.
     */
    public static class ScreenSharingToggled extends ApiEvent {
        private final boolean mScreenSharingEnabled;

        public ScreenSharingToggled(boolean screenSharingEnabled) {
            mScreenSharingEnabled = screenSharingEnabled;
        }

        public boolean isScreenSharingEnabled() {
            return mScreenSharingEnabled;
        }
    }

    public static class SessionPauseToggled extends ApiEvent {
        private final boolean mSessionPaused;

        public SessionPauseToggled(boolean sessionPaused) {
            mSessionPaused = sessionPaused;
        }

        public boolean isSessionPaused() {
            return mSessionPaused;
        }
    }
}
