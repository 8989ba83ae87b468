/*
 * Fills one 300 by 400 ARGB buffer with pseudo-random bytes and passes it to a FrameHandler on
 * each run. setup must come first: it stores the handler and sets FPS, size and format on capture
 * settings taken from the injected AVProvider.
 */
package com.salesforce.android.sos.capturer;

import com.salesforce.android.sos.provider.AVCapturer;
import com.salesforce.android.sos.provider.AVProvider;
import com.salesforce.android.sos.util.Scale;
import com.salesforce.android.sos.util.Size;

import java.util.Random;

import javax.inject.Inject;

/**
 * This will act a dummy capturer for network connectivity testing to pump frame screen frame data
 * from artificial sources.
 */
class NetworkTestRunnable implements CaptureRunnable {

    static final int WIDTH = 300;
    static final int HEIGHT = 400;

    static final int FPS = 20;

    @Inject
    AVProvider mAVProvider;

    private FrameHandler mFrameHandler;
    /**
     * A fixed seed makes the byte sequence repeat identically from one instance to the next.
     */
    private final Random mRandom = new Random(42);
    /**
     * Four bytes per ARGB pixel: 400 * 300 * 4 = 480000 bytes.
     */
    private final byte[] mBytes = new byte[HEIGHT * WIDTH * 4];
    private final Size mSize = Size.create(WIDTH, HEIGHT);
    private final CaptureData mCaptureData = new CaptureData<>(mBytes, VideoFormat.ARGB, mSize);

    private AVCapturer.CaptureSettings mCaptureSettings;

    @Inject
    NetworkTestRunnable() {
    }

    @Override
    public AVCapturer.CaptureSettings getCaptureSettings() {
        return mCaptureSettings;
    }

    @Override
    public void run() {

        // Fill byte array with "random data"
        mRandom.nextBytes(mBytes);

        // The same CaptureData, wrapping mBytes, is passed every time. Calling run before setup
        // leaves mFrameHandler null, and the call fails here.
        mFrameHandler.frameReady(mCaptureData);
    }

    @Override
    public void setup(FrameHandler frameHandler) {
        mFrameHandler = frameHandler;
        mCaptureSettings = mAVProvider.captureSettings();
        mCaptureSettings.setFps(FPS);
        mCaptureSettings.setSize(mSize);
        mCaptureSettings.setFormat(VideoFormat.ARGB.toAVFormat());
    }

    @Override
    public void setScaledWindowSize(Scale scale, Size scaledWindowSize, int topOffset, int textureId) {
        // Ignored
    }

    @Override
    public int getVideoType() {
        return 2;
    }
}
