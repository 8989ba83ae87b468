package com.salesforce.android.sos.capturer;

import com.salesforce.android.sos.provider.AVCapturer;
import com.salesforce.android.sos.util.Scale;
import com.salesforce.android.sos.util.Size;

/**
 * Captures one frame each time it runs and hands it to its frame handler.
 */
public interface CaptureRunnable extends Runnable {
    void setup(FrameHandler frameHandler);

    AVCapturer.CaptureSettings getCaptureSettings();

    void setScaledWindowSize(Scale scale, Size scaledWindowSize, int topOffset, int leftOffset);

    /** 1 for camera video, 2 for screen content. */
    int getVideoType();
}
