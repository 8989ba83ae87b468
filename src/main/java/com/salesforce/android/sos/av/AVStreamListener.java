/*
 * Adapts session stream callbacks into bus events. Each change to a stream's audio flag, video
 * flag or video dimensions is posted as the matching AVStreamEvent, carrying the session and
 * stream along with the new value.
 */
package com.salesforce.android.sos.av;

import com.salesforce.android.sos.provider.AVSession;
import com.salesforce.android.sos.provider.AVStream;

import de.greenrobot.event.EventBus;

public class AVStreamListener implements AVSession.StreamListener {

    private final EventBus mBus;

    /**
     * Package-private. AVSessionManager makes one per session and passes its own bus.
     */
    AVStreamListener(EventBus bus) {
        mBus = bus;
    }

    @Override
    public void onStreamHasAudioChanged(AVSession session, AVStream stream, boolean state) {
        mBus.post(new AVStreamEvent.AudioState(session, stream, state));
    }

    @Override
    public void onStreamHasVideoChanged(AVSession session, AVStream stream, boolean state) {
        mBus.post(new AVStreamEvent.VideoState(session, stream, state));
    }

    @Override
    public void onStreamVideoDimensionsChanged(AVSession session, AVStream stream, int width, int height) {
        mBus.post(new AVStreamEvent.VideoSize(session, stream, width, height));
    }
}
