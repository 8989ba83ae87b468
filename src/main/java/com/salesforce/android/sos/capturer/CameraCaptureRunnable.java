package com.salesforce.android.sos.capturer;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.camera.BaseCamera;
import com.salesforce.android.sos.provider.AVCapturer;
import com.salesforce.android.sos.provider.AVProvider;
import com.salesforce.android.sos.util.Scale;
import com.salesforce.android.sos.util.Size;

import f.o.a.a.a.e.f.Logger;
import f.o.a.a.a.e.f.LoggerFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Helper class to take frames from the camera's preview buffer.
 * <p>
 * Frames are pulled on the publisher executor, one request after another, and handed to the
 * {@link FrameHandler}.
 */
public class CameraCaptureRunnable implements CaptureRunnable {

    /**
     * Logs the message of a rejected frame-read submission.
     */
    private static final Logger log = LoggerFactory.getLogger(CameraCaptureRunnable.class);

    @Inject
    SosConfiguration mConfiguration;

    @Inject
    BaseCamera mCamera;

    @Inject
    AVProvider mAVProvider;

    @Inject
    @Named("publisherExecutor")
    Executor mExecutor;

    /**
     * Set only in setup(), so run() and the frame processor do nothing until setup() has been
     * called.
     */
    private FrameHandler mFrameHandler;

    private AVCapturer.CaptureSettings mCaptureSettings;

    /**
     * Used to access the camera's buffer from a background thread.
     */
    private Runnable mFrameProcessorRunnable;

    @Inject
    CameraCaptureRunnable() {}

    @Override
    public void setup(FrameHandler frameHandler) {
        mFrameHandler = frameHandler;

        // Created here, so setScaledWindowSize() must not be called before setup().
        mCaptureSettings = mAVProvider.captureSettings();
        mCaptureSettings.setExpectedDelay(0);
        // CaptureCoordinator turns this fps into the delay between frame requests.
        mCaptureSettings.setFps(mConfiguration.getCameraFps());

        // Without a camera the format is left as captureSettings() returned it.
        if (mCamera != null) {
            mCaptureSettings.setFormat(mCamera.getVideoFormat().toAVFormat());
        }

        mFrameProcessorRunnable = getFrameProcessorRunnable();
    }


    @Override
    public int getVideoType() {
        // Reported to CaptureDataListener.onVideoTypeChanged() when this runnable becomes the
        // active one.
        return 1;
    }

    /**
     * Reads a frame from the camera's preview buffer and passes it to the frame handler.
     */
    private Runnable getFrameProcessorRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Runs on the publisher executor, so the frame handler callbacks below are made
                // off the UI thread.
                if (mFrameHandler == null) return;

                final CaptureData frame = mCamera.getFrame();
                // A missing frame or missing data counts as no frame, so the handler can still
                // schedule the next request.
                if (frame == null || frame.getData() == null) {
                    mFrameHandler.noFrameReturned();
                    return;
                }
                mFrameHandler.frameReady(frame);
            }
        };
    }

    @Override
    public AVCapturer.CaptureSettings getCaptureSettings() {
        return mCaptureSettings;
    }

    @Override
    public void run() {
        // Every path below ends in noFrameReturned() or a frame processor submission, so the
        // coordinator's pending flag always gets cleared.
        if (mFrameHandler == null) return;

        if (!mCamera.isPreviewRunning()) {
            mFrameHandler.noFrameReturned();
        } else {
            try {
                // The camera read is moved off the calling thread; a rejected submission is
                // reported as no frame.
                mExecutor.execute(mFrameProcessorRunnable);
            } catch (RejectedExecutionException e) {
                log.d("Unable to process camera frames. {}", e.getMessage());
                mFrameHandler.noFrameReturned();
            }
        }

    }

    @Override
    public void setScaledWindowSize(Scale scale, Size scaledSize, int scaledTopOffset,
                                    int scaledLeftOffset) {
        // setup the capture settings before it's sent to streaming.
        mCaptureSettings.setSize(scaledSize);
    }
}
