package com.salesforce.android.sos.capturer;

/**
 * Receives the result of each capture: a frame, or none.
 */
public interface FrameHandler {
    void frameReady(CaptureData data);

    void noFrameReturned();
}
