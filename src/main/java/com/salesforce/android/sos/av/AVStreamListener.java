package com.salesforce.android.sos.av;

import com.salesforce.android.sos.provider.AVSession;
import com.salesforce.android.sos.provider.AVStream;

import i.a.a.c_2;

/**
 * Wraps each stream callback in an AVStreamEvent with the same session, stream and values, and
 * hands it to mBus. It takes the bus through its constructor, and AVSessionManager makes one per
 * session.
 */
public class AVStreamListener implements AVSession.StreamListener {

    private final c_2 mBus;

    AVStreamListener(c_2 bus) {
        mBus = bus;
    }

    @Override
    public void onStreamHasAudioChanged(AVSession session, AVStream stream, boolean state) {
        mBus.j(new AVStreamEvent.AudioState(session, stream, state));
    }

    @Override
    public void onStreamHasVideoChanged(AVSession session, AVStream stream, boolean state) {
        mBus.j(new AVStreamEvent.VideoState(session, stream, state));
    }

    @Override
    public void onStreamVideoDimensionsChanged(AVSession session, AVStream stream, int width, int height) {
        mBus.j(new AVStreamEvent.VideoSize(session, stream, width, height));
    }
}
