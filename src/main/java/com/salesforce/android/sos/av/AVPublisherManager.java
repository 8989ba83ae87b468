package com.salesforce.android.sos.av;

import android.content.Context;

import com.salesforce.android.sos.api.ApiEvent;
import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.capturer.CaptureCoordinator;
import com.salesforce.android.sos.capturer.CaptureData;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.Lifecycle;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.provider.AVCapturer;
import com.salesforce.android.sos.provider.AVProvider;
import com.salesforce.android.sos.provider.AVPublisher;
import com.salesforce.android.sos.provider.AVSession;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class is responsible for managing the SDK's instance of the {@link AVPublisher}
 * It also handles listening to any events from the SDK to properly publish or stop the publisher.
 *
 * For Audio control this also listens to {@link ApiEvent.AudioToggled} events from the bus
 * and then interacts with the {@link AVPublisher} to properly control audio streaming.
 *
 * This manager is also set as the {@link CaptureCoordinator.CaptureDataListener} which is notified
 * whenever new camera data is available. This manager is responsible for taking the generic {@link CaptureData}
 * and passing the byte/int array to the {@link AVCapturer} so it can be encoded into a video stream.
 *
 * You can find the {@link AVPublisher} at {@link #getPublisher()}.
 */
@Singleton
public class AVPublisherManager implements Component, CaptureCoordinator.CaptureDataListener {

    @Inject
    EventBus mBus;

    @Inject
    AVProvider mProvider;

    @Inject
    AVSessionManager mSessionManager;

    @Inject
    Context mContext;

    @Inject
    SosConfiguration mConfiguration;

    @Inject
    CaptureCoordinator mCaptureCoordinator;

    @Inject
    Lifecycle mLifecycle;

    @Inject
    AVPublisherListener mPublisherListener;

    /**
     * The SDK's {@link AVPublisher}
     */
    AVPublisher mPublisher;

    /**
     * The SDK's {@link AVCapturer}
     */
    AVCapturer mCapturer;

    /**
     * Tracks the current video type to publish.
     */
    private int mCurrentVideoType;

    /**
     * Tracks whether or not the audio has been muted or unmuted.
     */
    private boolean mAudioEnabledByUser = true;

    @Inject
    AVPublisherManager() {}

    /**
     * Cleans up the {@link AVPublisher}
     */
    private void cleanup() {
        // With mPublisher null, later audio and video updates do nothing until the next
        // AV_CONNECTION.
        if (mPublisher != null) {
            mPublisher.destroy();
            mPublisher = null;
        }
    }

    /**
     * Creates a new instance of an {@link AVPublisher} and sets a brand new
     * {@link AVCapturer} to the publisher.
     */
    private void createPublisher() {
        // Create a new publisher
        mPublisher = mProvider.publisher(mContext.getApplicationContext(), "audioVideo");

        // Stop the capture to set the new capture to the publisher.
        if (mCaptureCoordinator.isCaptureStarted()) {
            // The running capture is stopped before the new capturer is built from
            // mCaptureCoordinator. It is not restarted here.
            mCaptureCoordinator.stopCapture();
        }
        // Constructs a new AVCapturer
        mCapturer = mProvider.capturer(mCaptureCoordinator);

        // Disable publishing from the publishers default streams, until the lifecycle state
        // allows it to be published.
        mPublisher.setPublishVideo(false);
        // onEvent runs updatePublishAudio and updatePublishVideo right after publish, so these off
        // values hold only until then. Audio stays off at that point because AV_CONNECTION is
        // neither CONNECTED nor PAUSED.
        mPublisher.setPublishAudio(false);
        mPublisher.setAudioFallbackEnabled(false);
        mPublisher.setPublisherListener(mPublisherListener);

        // Set the publisher video type
        if (mCurrentVideoType == 2 || mCurrentVideoType == 1){
            // mCurrentVideoType starts at 0, so until onVideoTypeChanged reports 1 or 2 the
            // publisher keeps its own default type. A type reported earlier carries into each new
            // publisher.
            mPublisher.setPublisherVideoType(mCurrentVideoType);
        }

        // Add the Capturer to the Publisher
        mPublisher.setCapturer(mCapturer);
    }

    /**
     * Add the publisher to the {@link AVSession}
     */
    private void publish() {
        // Must run after createPublisher. With no session, this throws from onEvent, and the audio
        // and video updates that follow there are skipped.
        AVSession session = mSessionManager.getSession();
        if (session == null) {
            throw new IllegalStateException("Missing AVSession");
        }
        session.publish(mPublisher);
    }

    /**
     * Update the publish audio state based off if the publisher is connected or not
     * and the audio has been enabled or muted by the user.
     *
     * @param state Current state of the lifecycle
     */
    private void updatePublishAudio(LifecycleState state) {
        if (mPublisher != null) {
            // Audio needs the user not to have muted, a CONNECTED or PAUSED state, and audio
            // allowed by configuration. For example, NETWORK_TEST never publishes audio, even when
            // unmuted.
            boolean isConnected = state == LifecycleState.CONNECTED || state == LifecycleState.PAUSED;
            mPublisher.setPublishAudio(mAudioEnabledByUser && isConnected && mConfiguration.isAudioAllowed());
        }
    }

    /**
     * Updates the publish video based on the current lifecycle state and type. This will
     * allow publishing video if in a "NETWORK_TEST or CONNECTED" state, and also in a
     * "PAUSED" state for video type 1.
     *
     * @param state Current state of the lifecycle
     * @param videoType Current video type
     */
    private void updatePublishVideo(LifecycleState state, int videoType) {
        if (mPublisher != null) {
            boolean availableByState = state == LifecycleState.CONNECTED || state == LifecycleState.NETWORK_TEST;

            boolean shouldPublishVideo;
            // For example, PAUSED publishes video with type 1 but not with type 2. NETWORK_TEST
            // and CONNECTED publish video for any type.
            switch (videoType) {
                case 1:
                    shouldPublishVideo = availableByState || state == LifecycleState.PAUSED;
                    break;
                default:
                    shouldPublishVideo = availableByState;
            }
            mPublisher.setPublishVideo(shouldPublishVideo);
        }
    }

    /**
     * @return instance of the {@link AVPublisher} used by SDK.
     */
    public AVPublisher getPublisher() {
        // This is null before the first AV_CONNECTION and after AV_CLEANUP.
        return mPublisher;
    }

    /**
     * Triggered by the event bus on lifecycle state change
     *
     * @see {@link com.salesforce.android.sos.lifecycle.LifecycleEvent.NewState}
     */
    public void onEvent(LifecycleEvent.NewState newStateEvent) {
        // Create and publish when the AV connection is being established
        final LifecycleState newState = newStateEvent.getState();
        // Any other state only re-evaluates the audio and video flags on the existing publisher.
        if (newState == LifecycleState.AV_CONNECTION) {
            createPublisher();
            publish();
        } else if (newState == LifecycleState.AV_CLEANUP) {
            cleanup();
        }

        // Update Audio and Video state.
        updatePublishAudio(newState);
        // This also runs after cleanup, where mPublisher is null, so both updates do nothing.
        updatePublishVideo(newState, mCurrentVideoType);
    }

    /**
     * This is the callback received from the {@link CaptureCoordinator} when new frame
     * data is available. This then takes that data and passes it to the {@link #mCapturer}
     * which will encode it into a Video stream.
     *
     * @param captureData data from the {@link CaptureCoordinator} or other sources.
     */
    @Override
    public void onFrameCaptured(CaptureData captureData) {
        // Only Send a Frame to the publisher if it exists
        if (mCapturer == null) {
            return;
        }

        // Frames whose data is neither byte[] nor int[], including null data, are dropped without
        // notice.
        if (captureData.getData() instanceof byte[]) {
            mCapturer.provideByteArrayFrame((byte[]) captureData.getData(),
                    captureData.getFormat().toAVFormat(),
                    captureData.getDimensions(),
                    captureData.getOrientationShift().getValue(),
                    false);
        } else if (captureData.getData() instanceof int[]) {
            mCapturer.provideIntArrayFrame((int[]) captureData.getData(),
                    captureData.getFormat().toAVFormat(),
                    captureData.getDimensions(),
                    captureData.getOrientationShift().getValue(),
                    false);
        }
    }

    /**
     * This is the callback provided from the {@link CaptureCoordinator} when a new video
     * type has been set. We keep track of this locally and update whether the
     * {@link #mPublisher} publishes video.
     *
     * @see {@link com.salesforce.android.sos.capturer.CaptureCoordinator.CaptureDataListener}
     * @param type new video type
     */
    @Override
    public void onVideoTypeChanged(int type) {
        // The type is kept even when no publisher exists, so the next createPublisher applies it.
        mCurrentVideoType = type;
        updatePublishVideo(mLifecycle.getCurrentState(), mCurrentVideoType);
    }

    /**
     * Component setup method for initialization stuff.
     *
     * This will set itself as the {@link CaptureCoordinator.CaptureDataListener} so that it can begin
     * to take the {@link CaptureData} it receives and pass it to the {@link #mCapturer}.
     *
     * We also register on the event bus for lifecycle and audio toggle events.
     */
    @Override
    public void setup() {
        mBus.register(this);
        mCaptureCoordinator.setCaptureDataListener(this);
    }

    /**
     * Component teardown method for cleanup and teardown stuff.
     *
     * This unregisters from the event bus, and the
     * {@link CaptureCoordinator.CaptureDataListener} will be removed so no more data passed down.
     */
    @Override
    public void teardown() {
        mBus.unregister(this);
        // After this, frames no longer reach onFrameCaptured.
        mCaptureCoordinator.setCaptureDataListener(null);
    }

    /**
     * Triggered by the event bus when the user has updated audio mute/unmute.
     * The bus posts a {@link ApiEvent.AudioToggled} event and we update the
     * {@link #mPublisher} audio state.
     *
     * @param audioToggleEvent contains the updated audio state.
     */
    public void onEvent(ApiEvent.AudioToggled audioToggleEvent) {
        // The choice is kept even with no publisher, and the next lifecycle update applies it.
        // Unmuting outside CONNECTED or PAUSED still leaves audio off.
        mAudioEnabledByUser = audioToggleEvent.isAudioEnabled();
        updatePublishAudio(mLifecycle.getCurrentState());
    }
}
