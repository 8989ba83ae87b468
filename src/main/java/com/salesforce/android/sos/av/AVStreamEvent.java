/*
 * Event values pairing an AV session with one of its streams. The base class holds that pair, and
 * each of the three nested subclasses adds one fact: whether audio is present, whether video is
 * present, or the video's width and height. All fields are final and set only in the constructors,
 * so an event cannot change after it is built.
 */
package com.salesforce.android.sos.av;

import com.salesforce.android.sos.provider.AVSession;
import com.salesforce.android.sos.provider.AVStream;

/**
 * Posted when a stream of the AV session changes.
 */
public class AVStreamEvent {
    private final AVSession mSession;
    private final AVStream mStream;

    public AVStreamEvent(AVSession session, AVStream stream) {
        mSession = session;
        mStream = stream;
    }

    public AVSession getSession() {
        return mSession;
    }

    public AVStream getStream() {
        return mStream;
    }

    public static class AudioState extends AVStreamEvent {
        private final boolean mAudioPresent;

        public AudioState(AVSession session, AVStream stream, boolean audioPresent) {
            super(session, stream);
            mAudioPresent = audioPresent;
        }

        public boolean isAudioPresent() {
            return mAudioPresent;
        }
    }

    public static class VideoState extends AVStreamEvent {
        private final boolean mVideoPresent;

        public VideoState(AVSession session, AVStream stream, boolean videoPresent) {
            super(session, stream);
            mVideoPresent = videoPresent;
        }

        public boolean isVideoPresent() {
            return mVideoPresent;
        }
    }

    /**
     * Width and height are stored as given, with no range check, so a zero or negative size
     * reaches receivers unchanged.
     */
    public static class VideoSize extends AVStreamEvent {
        private final int mWidth;
        private final int mHeight;

        public VideoSize(AVSession session, AVStream stream, int width, int height) {
            super(session, stream);
            mWidth = width;
            mHeight = height;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }
}
