package com.salesforce.android.sos.capturer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.lifecycle.Lifecycle;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.mask.FieldMasking;
import com.salesforce.android.sos.provider.AVCapturer;
import com.salesforce.android.sos.provider.AVProvider;
import com.salesforce.android.sos.tracker.ActivitySource;
import com.salesforce.android.sos.util.Scale;
import com.salesforce.android.sos.util.Size;
import com.salesforce.android.sos.video.VideoActivity;

import f.o.a.a.a.e.f.Logger;
import f.o.a.a.a.e.f.LoggerFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Draws the foreground activity window onto a scaled ARGB bitmap, crops off mTopOffset rows, and
 * passes the pixels to the FrameHandler. setScaledWindowSize needs setup first, because it writes
 * to the capture settings.
 */
public class ScreenCaptureRunnable implements CaptureRunnable {

    private static final Logger log = LoggerFactory.getLogger(ScreenCaptureRunnable.class);

    @Inject
    SosConfiguration mConfiguration;
    @Inject
    AVProvider mAVProvider;
    @Inject
    ScreenChangeTracker mScreenChangeTracker;
    @Inject
    FieldMasking mFieldMasking;
    @Inject
    ActivitySource mActivitySource;
    @Inject
    @Named("publisherExecutor")
    Executor mExecutor;
    @Inject
    KeyboardOverlay mKeyboardOverlay;
    @Inject
    Extras mExtras;
    @Inject
    Lifecycle mLifecycle;

    private FrameHandler mFrameHandler;
    private Scale mAgentScale;
    private AVCapturer.CaptureSettings mCaptureSettings;
    private volatile int[] mPixelCache;

    private Bitmap mBitmap;
    private Canvas mCanvas;

    private int mTopOffset;
    private Size mCroppedWindowSize;

    private Runnable mFrameProcessorRunnable;

    private boolean mViewCaptureExceptionLogged;

    @Inject
    ScreenCaptureRunnable() {
    }

    /**
     * Draws the activity window, tracked overlays and the keyboard overlay onto the canvas and
     * hands the resulting pixels off to the executor for processing.
     */
    private void captureFrame(Activity activity) {
        if (mFrameHandler == null) {
            // Don't bother processing, we have nothing to do it with
            return;
        }

        try {
            drawCanvas(activity);
            mViewCaptureExceptionLogged = false;

        } catch (Exception exception) {
            if (!mViewCaptureExceptionLogged) {
                // Log this exception only once until a capture succeeds again
                log.debug("Unable to capture screen", exception);
                mViewCaptureExceptionLogged = true;
            }
            mFrameHandler.noFrameReturned();
            return;
        }

        // Toasts and dialogs are drawn after the window and before the keyboard, so each later
        // layer covers the earlier ones.
        drawOverlayMessages();

        // There may be an overlay of the keyboard canvas as well
        if (mKeyboardOverlay.isKeyboardOverlayReady()) {
            mKeyboardOverlay.draw(mCanvas);
        }

        // Copy the cropped bitmap pixels into the pixel cache
        fillPixelCache();

        // The queued task reads mPixelCache, so it is only submitted after the cache is filled.
        try {
            mExecutor.execute(mFrameProcessorRunnable);
        } catch (RejectedExecutionException exception) {
            // The executor did not accept the task, so no frame is produced
            log.debug("Unable to process screen capture. {}", exception.getMessage());
            mFrameHandler.noFrameReturned();
        }
    }

    private void drawCanvas(Activity activity) {
        // Any exception thrown here is caught by captureFrame, which reports no frame.
        activity.getWindow().getDecorView().draw(mCanvas);
    }

    private void drawOverlayMessages() {
        OverlayHelper.withToasts(mExtras, mCanvas);
        OverlayHelper.withDialogs(mExtras, mCanvas);
    }

    /**
     * Provide the processing thread the pixel cache as a way to convert the bitmap into the
     * byte buffer.
     */
    private void fillPixelCache() {
        if (mBitmap == null) {
            // This means we are not processing
            return;
        }

        // Rows are copied from mTopOffset down, with the bitmap width as stride. For example, a
        // 720x1280 bitmap with topOffset 50 puts 720x1230 pixels into an 885,600-int cache.
        final int[] pixels = new int[mPixelCache.length];
        mBitmap.getPixels(pixels, 0, mBitmap.getWidth(), 0, mTopOffset, mCroppedWindowSize.getWidth(), mCroppedWindowSize.getHeight());
        mPixelCache = pixels;
    }

    /**
     * Processing the {@link #mPixelCache} to a {@link CaptureData} and sending it over to
     * the configured {@link FrameHandler}
     *
     * @return a runnable with the ARGB encoding process
     */
    private Runnable getFrameProcessorRunnable() {
        // The task passes the mPixelCache array itself; fillPixelCache fills a new array each time
        // and only then assigns it to mPixelCache.
        return new Runnable() {
            @Override
            public void run() {
                // This is checked again because the task runs later on the executor.
                if (mFrameHandler == null) {
                    return;
                }

                final CaptureData captureData = new CaptureData<>(mPixelCache, VideoFormat.ARGB, mCroppedWindowSize);
                mFrameHandler.frameReady(captureData);
            }
        };
    }

    /**
     * This will initialize the pixel cache with the correct size arrays
     */
    private void setPixelCache(Size textureSize) {
        // The bitmap and canvas are rebuilt only when the size changes. A new canvas takes
        // mAgentScale, so the scale must be set before this is called.
        if (mBitmap == null ||
                textureSize.getWidth() != mBitmap.getWidth() ||
                textureSize.getHeight() != mBitmap.getHeight())
        {
            mBitmap = Bitmap.createBitmap(textureSize.getWidth(), textureSize.getHeight(), Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mCanvas.scale(mAgentScale.getXScale(), mAgentScale.getYScale());
        }

        // ARGB_8888 uses 4 bytes per pixel, so this yields the cropped pixel count: 720x1230 gives
        // 3,542,400 bytes, or 885,600 ints.
        final int imageSize = Bitmap.createBitmap(mCroppedWindowSize.getWidth(), mCroppedWindowSize.getHeight(), Bitmap.Config.ARGB_8888).getByteCount();
        mPixelCache = new int[(imageSize+3)/4];
    }

    @Override
    public AVCapturer.CaptureSettings getCaptureSettings() {
        return mCaptureSettings;
    }

    @Override
    public void run() {
        if (mFrameHandler == null) {
            return;
        }

        final Activity activity = mActivitySource.getForegroundActivity();
        if (activity == null || mFieldMasking.isExposed() || mLifecycle.getCurrentState() == LifecycleState.PAUSED || activity instanceof VideoActivity) {
            // No activity, exposed field masking, a paused lifecycle or the video activity:
            // report that no frame is available.
            mFrameHandler.noFrameReturned();
            return;

        } else if (mScreenChangeTracker.isScreenChanged() || !mExtras.isEmpty()) {
            // Something has changed (or our features require processing dynamic content), we have work to do
            captureFrame(activity);
            return;
        }

        // Since there are no changes since the last frame capture we can skip the generation
        // of pixel data and reuse the last cached frame.
        final CaptureData captureData = new CaptureData<>(mPixelCache, VideoFormat.ARGB, mCroppedWindowSize);
        mFrameHandler.frameReady(captureData);
    }

    @Override
    public void setScaledWindowSize(Scale scale, Size scaledWindowSize, int topOffset, int textureId) {
        mAgentScale = scale;
        mTopOffset = topOffset;
        // The height is reduced by mTopOffset: 720x1280 with topOffset 50 gives 720x1230.
        mCroppedWindowSize = scaledWindowSize.plus(0, -mTopOffset);

        // mCaptureSettings is null until setup has run.
        mCaptureSettings.setSize(mCroppedWindowSize);
        // setPixelCache reads mAgentScale and mCroppedWindowSize, so both are assigned before this
        // call.
        setPixelCache(scaledWindowSize);
    }

    @Override
    public void setup(FrameHandler frameHandler) {
        mFrameHandler = frameHandler;

        mCaptureSettings = mAVProvider.captureSettings();
        mCaptureSettings.setExpectedDelay(0);
        mCaptureSettings.setFps(mConfiguration.getScreenCaptureFps());
        mCaptureSettings.setFormat(VideoFormat.ARGB.toAVFormat());

        // The runnable is built once here, and captureFrame reuses it for every frame.
        mFrameProcessorRunnable = getFrameProcessorRunnable();

        // This lets the first capture failure after setup be logged.
        mViewCaptureExceptionLogged = false;
    }

    @Override
    public int getVideoType() {
        return 2;
    }
}
