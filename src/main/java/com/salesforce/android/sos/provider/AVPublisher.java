/*
 * Declares the local publisher of a video session. It has a listener for stream creation, stream
 * teardown and errors, switches for sending audio and video, the capturer that feeds it frames,
 * and destroy.
 */
package com.salesforce.android.sos.provider;

import com.opentok.android.OpentokError;

/**
 * The local stream, fed by a capturer.
 */
public interface AVPublisher {

    interface PublisherListener {
        void onStreamCreated(AVPublisher publisher, AVStream stream);

        void onStreamDestroyed(AVPublisher publisher, AVStream stream);

        void onError(AVPublisher publisher, OpentokError error);
    }

    AVSession getSession();

    AVStream getStream();

    void setPublishVideo(boolean publishVideo);

    void setPublishAudio(boolean publishAudio);

    void setAudioFallbackEnabled(boolean enabled);

    void setPublisherVideoType(int videoType);

    void setCapturer(AVCapturer capturer);

    void setPublisherListener(PublisherListener listener);

    void destroy();
}
