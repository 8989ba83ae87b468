/*
 * Sends each stats callback from the agent's subscriber to two injected broadcasters. The log
 * broadcaster gets a media code (0 for audio, 1 for video) and the raw counts. The app broadcaster
 * gets the same counts and, for video, the stream's frame size.
 */
package com.salesforce.android.sos.monitor;

import com.salesforce.android.sos.provider.AVSubscriber;
import com.salesforce.android.sos.util.Size;

import javax.inject.Inject;

/**
 * Hands the agent streams' stats to the session log and to the application.
 */
class QosMonitor implements AVSubscriber.VideoStatsListener, AVSubscriber.AudioStatsListener {

    @Inject LogQosBroadcaster mQosLogMonitor;
    @Inject AppQosBroadcaster mAppQosBroadcaster;

    @Inject
    QosMonitor() {
    }

    @Override
    public void onVideoStats(AVSubscriber subscriber, double timestamp, int packetsReceived, int packetsLost, int bytesReceived) {
        mQosLogMonitor.handleNewStats(1, timestamp, packetsReceived, packetsLost, bytesReceived);
        // A subscriber with no stream gives a null size instead of throwing, and the app
        // broadcaster receives that null.
        Size size = subscriber.getStream() == null ? null : subscriber.getStream().getVideoSize();
        // The argument order differs from the log call: lost comes before received here.
        mAppQosBroadcaster.handleVideoStats(size, timestamp, packetsLost, packetsReceived, bytesReceived);
    }

    @Override
    public void onAudioStats(AVSubscriber subscriber, double timestamp, int packetsReceived, int packetsLost, int bytesReceived) {
        mQosLogMonitor.handleNewStats(0, timestamp, packetsReceived, packetsLost, bytesReceived);
        mAppQosBroadcaster.handleAudioStats(timestamp, packetsLost, packetsReceived, bytesReceived);
    }
}
