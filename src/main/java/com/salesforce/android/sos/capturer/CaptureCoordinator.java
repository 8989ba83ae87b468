package com.salesforce.android.sos.capturer;

import de.greenrobot.event.EventBus;

import android.os.Handler;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosShareType;
import com.salesforce.android.sos.av.AVPublisherEvent;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.Lifecycle;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.provider.AVCapturer;
import com.salesforce.android.sos.screen.ScaleManager;
import com.salesforce.android.sos.screen.ScreenEvent;
import com.salesforce.android.sos.tracker.ActivitySource;

import f.o.a.a.a.e.f.Logger;
import f.o.a.a.a.e.f.LoggerFactory;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * This class coordinates the delivery of video frames to listeners.
 *
 * CaptureCoordinator assists with this by:
 *   - Scheduling video frame requests one frame period apart, based on the fps of the current
 *     capture settings.
 *   - Communicating with objects via the {@link CaptureRunnable} interface to capture the current
 *     video and send it to the {@link CaptureDataListener}.
 *   - Prevents two frame request calls from being executed at the same time.
 *
 * {@link #startCapture()} and {@link #stopCapture()} are used to guard the state of capturing.
 *
 * Interaction with the lifecycle is done via {@link #onPause()} and {@link #onResume()}
 *
 */
@Singleton
public class CaptureCoordinator implements
        Component,
        FrameHandler,
        AVCapturer.CaptureController {

    private static final Logger log = LoggerFactory.getLogger(CaptureCoordinator.class);

    @Inject
    EventBus mBus;

    @Inject
    @Named("uiThreadHandler")
    Handler mHandler;

    @Inject
    ActivitySource mActivitySource;
    @Inject
    ScaleManager mScaleManager;
    @Inject
    SosConfiguration mConfiguration;
    @Inject
    Provider<ScreenCaptureRunnable> mScreenCaptureRunnableProvider;
    @Inject
    Provider<CameraCaptureRunnable> mCameraCaptureRunnableProvider;
    @Inject
    NetworkTestRunnable mNetworkTestRunnable;
    @Inject
    ShareType mShareType;
    @Inject
    Lifecycle mLifecycle;

    /**
     * May stay null; frames and video type changes are then not passed on.
     */
    CaptureDataListener mCaptureDataListener;
    private CaptureData mLastCaptureData;
    /**
     * Default of 200 ms (5 fps) until setCaptureRunnable() derives it from the runnable's fps.
     */
    private int mInterFrameDelay = 200; // ms
    private CaptureRunnable mCaptureRunnable;
    private boolean mIsCaptureActive = false;
    private boolean mVideoStreamActive = false;
    /**
     * Protects against two frame captures occurring at the same time.
     */
    private AtomicBoolean mIsCaptureFramePending = new AtomicBoolean(false);

    @Inject
    CaptureCoordinator() {
        // prevent direct instantiation
    }

    /**
     * Callback used by the capture runnable to tell the CaptureCoordinator that there was no
     * frame to return.
     */
    @Override
    public void noFrameReturned() {
        // Must be cleared before scheduling, or scheduleVideoCaptureDelay() would see it set and
        // skip.
        mIsCaptureFramePending.set(false);

        // That now permits a new frame to be taken.
        scheduleVideoCaptureDelay();
    }

    /**
     * Called by the capture runnable when a frame has been captured.
     *
     * @param data the captured frame raw data.
     */
    @Override
    public void frameReady(CaptureData data) {
        // We have data! Send this off to the listener.
        sendFrame(data);
        // Allow the next frame capture
        mIsCaptureFramePending.set(false);
        // Stored even when sendFrame() dropped the frame because the stream was inactive.
        mLastCaptureData = data;

        // That now permits a new frame to be taken.
        scheduleVideoCaptureDelay();
    }

    /**
     * Check for new data in 1 frame period.
     */
    private void scheduleVideoCaptureDelay() {
        // Only schedule a capture if there isn't one pending.
        if (!mIsCaptureFramePending.get()) {
            mIsCaptureFramePending.set(true);
            // Clear any pending scheduled capture before posting a new one.
            mHandler.removeCallbacks(mCaptureRunnable);
            // We're going to want to schedule another one for the next video frame.
            mHandler.postDelayed(
                    mCaptureRunnable,
                    mInterFrameDelay // Wait a frame period before the next request.
            );
        } else {
            log.g("(Delayed) Multiple captures active.");
        }
    }

    /**
     * Check for new data right now. This is used in cases of onResume from a paused or backgrounded
     * activity.
     */
    private void scheduleVideoCaptureNow() {
        // Only schedule a capture if there isn't one pending.
        if (!mIsCaptureFramePending.get()) {
            mIsCaptureFramePending.set(true);
            // Clear any pending scheduled capture before posting a new one.
            mHandler.removeCallbacks(mCaptureRunnable);
            // Schedule the next frame capture as soon as possible.
            mHandler.post(mCaptureRunnable);
        } else {
            log.g("Multiple captures active.");
        }
    }

    /**
     * Passes the frame to the listener while the video stream is active.
     *
     * @param frame the frame to send off.
     */
    private void sendFrame(CaptureData frame) {
        // Frames are dropped while the publisher is inactive or no listener is set.
        if (mVideoStreamActive && mCaptureDataListener != null) {
            mCaptureDataListener.onFrameCaptured(frame);
        }
    }

    /**
     * Responsible for choosing the appropriate capture runnable. Defaults to ScreenCapture
     * implementation if statements do not match.
     */
    private void setCaptureRunnable() {
        // getNextRunnable() returns the current instance when the type is unchanged, so this keeps
        // it without running setup() again.
        CaptureRunnable nextRunnable = getNextRunnable();
        if (
                mCaptureRunnable != null
                        && mCaptureRunnable.getClass() == nextRunnable.getClass()
        ) {
            return;
        }

        if (mCaptureRunnable != null) {
            // On a change of capture runnable, we need to ensure the next frame grab call is
            // scheduled properly.
            mIsCaptureFramePending.set(false);
        }

        mCaptureRunnable = nextRunnable;
        // setup() must run first, since the camera runnable creates its capture settings there.
        mCaptureRunnable.setup(this);
        mCaptureRunnable.setScaledWindowSize(
                mScaleManager.getScaleFactorToAgent(),
                mScaleManager.getAgentWindowSize(),
                mScaleManager.getAgentTopOffset(),
                mScaleManager.getAgentLeftOffset());
        // Integer division: 15 fps gives 66 ms, 30 fps gives 33 ms. getFps() must be above zero
        // here.
        mInterFrameDelay = 1000 / mCaptureRunnable.getCaptureSettings().getFps();

        if (mCaptureDataListener != null) {
            mCaptureDataListener.onVideoTypeChanged(mCaptureRunnable.getVideoType());
        }

    }

    /**
     * The network test state takes priority over the share type.
     */
    private CaptureRunnable getNextRunnable() {
        // Check for network testing state.
        if (mLifecycle.getCurrentState() == LifecycleState.NETWORK_TEST) {
            return mNetworkTestRunnable;
        }
        // Check for camera vs screen share
        else if (mShareType.getCurrentShareType().isCamera()) {
            // A new camera or screen runnable comes from its provider only when the type changes.
            return mCaptureRunnable instanceof CameraCaptureRunnable
                    ? mCaptureRunnable
                    : mCameraCaptureRunnableProvider.get();
        } else {
            // Default case is screen sharing
            return mCaptureRunnable instanceof ScreenCaptureRunnable
                    ? mCaptureRunnable
                    : mScreenCaptureRunnableProvider.get();
        }
    }

    /**
     * Stop the video capture and the scheduled tasks, and clear the capture flags.
     */
    private void haltVideoCapture() {
        // mCaptureRunnable stays set, so a later startCapture() reuses it.
        mHandler.removeCallbacks(mCaptureRunnable);
        mIsCaptureFramePending.set(false);
        mIsCaptureActive = false;
    }

    public void setCaptureDataListener(CaptureDataListener listener) {
        mCaptureDataListener = listener;
    }

    @Override
    public AVCapturer.CaptureSettings getCaptureSettings() {
        // Null until a lifecycle event has chosen a runnable.
        if (mCaptureRunnable != null) {
            return mCaptureRunnable.getCaptureSettings();
        } else {
            return null;
        }
    }

    public CaptureData getLastCaptureData() {
        return mLastCaptureData;
    }

    public CaptureRunnable getCaptureRunnable() {
        return mCaptureRunnable;
    }

    public boolean isCaptureActive() {
        return mIsCaptureActive;
    }

    @Override
    public boolean isCaptureStarted() {
        // Backed by the same flag as isCaptureActive().
        return mIsCaptureActive;
    }

    @Override
    public void onPause() {
        log.i("Capture Paused");
        if (mCaptureRunnable != null) {
            // mIsCaptureActive is left as it is, so onResume() can continue the same capture.
            mHandler.removeCallbacks(mCaptureRunnable);
            mIsCaptureFramePending.set(false);
        }
    }

    /**
     * Called when resuming from a paused capture session. This immediately tries to pull a frame.
     */
    @Override
    public void onResume() {
        log.i("Capture Resumed");
        if (mIsCaptureActive && mCaptureRunnable != null) {
            scheduleVideoCaptureNow();
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void setup() {
        mBus.register(this);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void teardown() {
        mBus.unregister(this);
    }

    /**
     * Tells us we start our capture.
     */
    @Override
    public int startCapture() {
        log.i("Capture started");
        // Posted before the active flag is set; the post is skipped if a capture is still pending.
        scheduleVideoCaptureNow();
        mIsCaptureActive = true;
        // Always 0.
        return 0;
    }

    /**
     * Tells us we shutting down our capture.
     */
    @Override
    public int stopCapture() {
        log.i("Capture stopped");
        haltVideoCapture();
        return 0;
    }

    public void onEvent(CaptureEvent.ShareTypeChange event) {
        // Only switches to or from screen sharing pick a new runnable and request a frame at once.
        if (
                event.getCurrentShareType() == SosShareType.ScreenSharing
                        || event.getPreviousShareType() == SosShareType.ScreenSharing
        ) {
            setCaptureRunnable();
            scheduleVideoCaptureNow();
        }
    }

    public void onEvent(LifecycleEvent.NewState event) {
        switch (event.getState()) {
            // INITIALIZING and NETWORK_TEST choose the runnable; AV_CLEANUP stops capture.
            case INITIALIZING:
                setCaptureRunnable();
                break;
            case NETWORK_TEST:
                setCaptureRunnable();
                break;
            case AV_CLEANUP:
                haltVideoCapture();
                break;
            default:
                break;
        }

        // Leaving NETWORK_TEST for a state that is not post-session moves off the network test
        // runnable.
        if (!event.getState().isPostSession()
                && event.getOldState() == LifecycleState.NETWORK_TEST) {
            setCaptureRunnable();
        }
    }

    public void onEvent(ScreenEvent.ScaledWindowSizeChanged event) {
        // Ignored before a runnable is chosen; setCaptureRunnable() then reads the sizes from
        // ScaleManager.
        if (mCaptureRunnable != null) {
            mCaptureRunnable.setScaledWindowSize(
                    event.getScale(),
                    event.getScaledWindowSize(),
                    event.getScaledTopOffset(),
                    event.getScaledLeftOffset());
        }
    }

    public void onEvent(AVPublisherEvent event) {
        // Gates sendFrame().
        mVideoStreamActive = event.isPublisherActive();
    }

    public interface CaptureDataListener {
        /**
         * Could have been updated off thread.
         *
         * @param data the captured frame raw data.
         */
        void onFrameCaptured(CaptureData data);

        /**
         * Notify that the capture runnable has changed, with its video type.
         *
         * @param videoType the video type.
         */
        void onVideoTypeChanged(int videoType);
    }
}
