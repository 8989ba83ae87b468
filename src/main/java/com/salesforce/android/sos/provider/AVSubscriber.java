/*
 * Declares a subscriber to one remote stream: its view, its audio switch, its style and renderer.
 * It also has separate listeners for connection state, audio level, video on and off, and stats
 * for each media kind.
 */
package com.salesforce.android.sos.provider;

import android.view.View;

import com.opentok.android.OpentokError;

/**
 * A remote stream received from the session.
 */
public interface AVSubscriber {

    interface SubscriberListener {
        void onConnected(AVSubscriber subscriber);

        void onDisconnected(AVSubscriber subscriber);

        void onError(AVSubscriber subscriber, OpentokError error);
    }

    interface AudioLevelListener {
        void onAudioLevelUpdated(AVSubscriber subscriber, float audioLevel);
    }

    interface VideoListener {
        void onVideoEnabled(AVSubscriber subscriber, String reason);

        void onVideoDisabled(AVSubscriber subscriber, String reason);
    }

    /**
     * Stats callbacks carry a timestamp and counts of packets received, packets lost and bytes
     * received. StatsListener and QosMonitor implement both stats interfaces with this same
     * parameter order.
     */
    interface VideoStatsListener {
        void onVideoStats(AVSubscriber subscriber, double timestamp, int packetsReceived, int packetsLost, int bytesReceived);
    }

    interface AudioStatsListener {
        void onAudioStats(AVSubscriber subscriber, double timestamp, int packetsReceived, int packetsLost, int bytesReceived);
    }

    AVStream getStream();

    View getView();

    void setStyle(String key, String value);

    void setSubscribeToAudio(boolean subscribeToAudio);

    void setSubscriberListener(SubscriberListener listener);

    void setAudioLevelListener(AudioLevelListener listener);

    void setVideoListener(VideoListener listener);

    /**
     * There is one setter per stats kind. Setting a StatsListener here lets one object reach many
     * listeners.
     */
    void setVideoStatsListener(VideoStatsListener listener);

    void setAudioStatsListener(AudioStatsListener listener);

    void setRenderer(AVRenderer renderer);

    void destroy();
}
