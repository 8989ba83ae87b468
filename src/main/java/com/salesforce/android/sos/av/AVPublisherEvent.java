/*
 * Immutable events about the local publisher. StreamCreated and StreamDestroyed carry the stream,
 * Error carries the OpentokError from the OpenTok SDK, and only StreamCreated answers true to
 * isPublisherActive.
 */
package com.salesforce.android.sos.av;

import com.salesforce.android.sos.provider.AVPublisher;
import com.salesforce.android.sos.provider.AVStream;
import com.opentok.android.OpentokError;

/**
 * Posted by the publisher listener: the local stream is live only once created.
 */
public class AVPublisherEvent {
    private final AVPublisher mPublisher;

    public AVPublisherEvent(AVPublisher publisher) {
        mPublisher = publisher;
    }

    public AVPublisher getPublisher() {
        return mPublisher;
    }

    /**
     * The default false covers StreamDestroyed, Error and a plain base instance.
     */
    public boolean isPublisherActive() {
        return false;
    }

    public static class StreamCreated extends AVPublisherEvent {
        private final AVStream mStream;

        public StreamCreated(AVPublisher publisher, AVStream stream) {
            super(publisher);
            mStream = stream;
        }

        public AVStream getStream() {
            return mStream;
        }

        @Override
        public boolean isPublisherActive() {
            return true;
        }
    }

    public static class StreamDestroyed extends AVPublisherEvent {
        private final AVStream mStream;

        public StreamDestroyed(AVPublisher publisher, AVStream stream) {
            super(publisher);
            mStream = stream;
        }

        public AVStream getStream() {
            return mStream;
        }
    }

    /**
     * Inside this class the simple name Error means this nested class, not java.lang.Error.
     */
    public static class Error extends AVPublisherEvent {
        private final OpentokError mError;

        public Error(AVPublisher publisher, OpentokError error) {
            super(publisher);
            mError = error;
        }

        public OpentokError getError() {
            return mError;
        }
    }
}
