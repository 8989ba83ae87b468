package com.salesforce.android.sos.provider;

import com.salesforce.android.sos.util.Size;

/**
 * Hands captured frames to the publisher.
 */
public interface AVCapturer {

    /** The side that produces the frames. */
    interface CaptureController {
        void init();

        int startCapture();

        int stopCapture();

        void destroy();

        boolean isCaptureStarted();

        CaptureSettings getCaptureSettings();

        void onPause();

        void onResume();
    }

    /** Frame rate, size, pixel format and delay of the captured frames. */
    interface CaptureSettings {
        void setFps(int fps);

        int getFps();

        void setSize(Size size);

        void setFormat(int format);

        void setExpectedDelay(int expectedDelay);
    }

    void provideByteArrayFrame(byte[] data, int format, Size size, int rotation, boolean mirror);

    void provideIntArrayFrame(int[] data, int format, Size size, int rotation, boolean mirror);
}
