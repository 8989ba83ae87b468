/*
 * Drives the camera screen from bus events once setup registers it. A camera share at session
 * start, or a change of share type to a camera, opens VideoActivity; leaving camera sharing or
 * reaching a post-session state closes it. mActivity and mActivityRequested together allow only
 * one launch to be pending. When the activity starts, the camera preview surface and the dock are
 * attached, and the dock reports its button presses back here, where they become ApiEvents. The
 * class also reports the agent container's position and size, scaled for the agent.
 */
package com.salesforce.android.sos.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.ApiEvent;
import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosShareType;
import com.salesforce.android.sos.camera.BaseCamera;
import com.salesforce.android.sos.camera.CameraEvent;
import com.salesforce.android.sos.camera.CameraValidator;
import com.salesforce.android.sos.capturer.CaptureEvent;
import com.salesforce.android.sos.capturer.ShareType;
import com.salesforce.android.sos.client.SessionInfoSource;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.Lifecycle;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.screen.ScaleManager;
import com.salesforce.android.sos.screen.WindowSizeSource;
import com.salesforce.android.sos.service.AgentDimensions;
import com.salesforce.android.sos.service.Injector;
import com.salesforce.android.sos.tracker.ActivityEvent;
import com.salesforce.android.sos.ui.nonblocking.views.AudioLevelView;
import com.salesforce.android.sos.util.Coordinate;
import com.salesforce.android.sos.util.Size;
import com.salesforce.android.sos.video.views.CameraVideoSurface;
import com.salesforce.android.sos.video.views.Dock;
import com.salesforce.android.sos.video.views.VideoContainer;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Runs the camera screen: opens it while a camera is shared, puts the camera preview and the dock
 * in it, and turns the dock's buttons into session actions.
 */
@Singleton
public class VideoManager implements Component, AgentDimensions, Dock.ButtonListener {

    @Inject EventBus mBus;
    @Inject Context mContext;
    @Inject Injector mInjector;
    @Inject BaseCamera mCamera;
    @Inject CameraVideoSurface mCameraVideoSurface;
    @Inject CameraValidator mCameraValidator;
    @Inject ScaleManager mScaleManager;
    @Inject WindowSizeSource mWindowSizeSource;
    @Inject ShareType mShareType;
    @Inject Lifecycle mLifecycle;
    @Inject Typeface mTypeface;
    @Inject Resources mResources;
    @Inject AudioLevelView mAudioLevelView;
    @Inject SessionInfoSource mSessionInfoSource;
    @Inject SosConfiguration mConfiguration;
    /**
     * Used as both the x and the y offset of the agent container's position.
     */
    @Inject @Named("microViewMargin") Integer mMicroViewMargin;

    /**
     * Set by ActivityEvent.Create and cleared on close or destroy; it is non-null only while the
     * camera screen exists.
     */
    private VideoActivity mActivity;
    /**
     * True between startActivity and the matching Create event, so a second open request during a
     * launch is ignored.
     */
    private boolean mActivityRequested;

    @Inject
    VideoManager() {
    }

    @Override
    public void setup() {
        // Registration is what lets the onEvent methods receive anything; before setup, nothing in
        // this class reacts.
        mBus.register(this);
    }

    @Override
    public void teardown() {
        // Unregisters first so that later events no longer reach this manager, then finishes any
        // open screen.
        mBus.unregister(this);
        closeVideoActivity();
    }

    private void openVideoActivity() {
        // Skips when a screen exists or one is already launching, so repeated events start only
        // one activity.
        if (mActivity != null || mActivityRequested) {
            return;
        }
        mActivityRequested = true;
        Intent intent = new Intent(mContext, VideoActivity.class);
        // NEW_TASK is needed because mContext may not be an Activity, and starting an activity
        // from a non-activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void closeVideoActivity() {
        // Clearing the flag even when no activity exists lets a later open request launch again.
        mActivityRequested = false;
        if (mActivity != null) {
            Activity activity = mActivity;
            ((VideoContainer) mActivity.findViewById(R.id.sos_video_camera)).setVideoSurface(null);
            // mActivity is cleared before finish, so the Destroy event that follows no longer
            // matches and does not touch the views a second time.
            mActivity = null;
            activity.finish();
        }
    }

    public void onEvent(LifecycleEvent.NewState event) {
        LifecycleState state = event.getState();
        // Only INITIALIZING opens the screen here, and only when the current share type is a
        // camera; later lifecycle states never open it from this handler.
        if (state == LifecycleState.INITIALIZING && mShareType.getCurrentShareType().isCamera()) {
            openVideoActivity();
        } else if (state.isPostSession()) {
            closeVideoActivity();
        }
        // Reaching CONNECTED while the screen is up reveals the full dock; if the screen comes
        // later, the Start handler does this instead.
        if (state == LifecycleState.CONNECTED && mActivity != null) {
            getDock().showAllButtons();
        }
    }

    public void onEvent(CaptureEvent.ShareTypeChange event) {
        SosShareType current = event.getCurrentShareType();
        if (!current.isCamera()) {
            closeVideoActivity();
        } else {
            // Swapping is used only when a preview is already running on a different camera;
            // otherwise the camera is simply set, for example before any preview has started.
            if (mCamera.isPreviewRunning() && mCamera.getPhysicalCamera() != current) {
                // A swap between the cameras restarts the running preview on the other one.
                mCamera.swapPhysicalCamera();
            } else {
                mCamera.setPhysicalCamera(current);
            }
            openVideoActivity();
        }
    }

    public void onEvent(ActivityEvent.Create event) {
        // Any VideoActivity that is created becomes the tracked one, replacing an earlier
        // reference, and gets this manager so that its back presses come here.
        if (event.getActivity() instanceof VideoActivity) {
            mActivity = (VideoActivity) event.getActivity();
            mActivityRequested = false;
            mActivity.setVideoManager(this);
        }
    }

    /** The screen's views exist once it is created: the preview and the dock go in when it starts. */
    public void onEvent(ActivityEvent.Start event) {
        // The explicit null check stops a Start event with no activity from matching when no
        // screen is tracked.
        if (event.getActivity() == mActivity && mActivity != null) {
            // Falls back to the validator's default share type when the current share is not a
            // camera, so the preview still has a camera selected.
            mCamera.setPhysicalCamera(mShareType.getCurrentShareType().isCamera()
                    ? mShareType.getCurrentShareType() : mCameraValidator.getDefaultShareType());
            VideoContainer container = (VideoContainer) mActivity.findViewById(R.id.sos_video_camera);
            container.setVideoSurface(mCameraVideoSurface);
            getDock().setListener(this);
            // The dock shows every button only when the session is already CONNECTED at start; in
            // other states it keeps its layout until the lifecycle handler reveals the buttons.
            if (mLifecycle.getCurrentState() == LifecycleState.CONNECTED) {
                getDock().showAllButtons();
            }
        }
    }

    public void onEvent(ActivityEvent.Destroy event) {
        // Only the tracked activity's destroy detaches the preview surface and forgets the
        // activity, so the next open launches a new screen.
        if (event.getActivity() == mActivity) {
            ((VideoContainer) mActivity.findViewById(R.id.sos_video_camera)).setVideoSurface(null);
            mActivity = null;
        }
    }

    private Dock getDock() {
        // Callers must ensure mActivity is non-null; each call site checks it or runs from that
        // activity's Start event.
        return (Dock) mActivity.findViewById(R.id.sos_video_dock);
    }

    /** Back leaves the camera for the shared screen, or, in field services, asks to end. */
    void onBackPressed() {
        // BackButtonPressed is posted in every case; with field services enabled, no share change
        // follows and other handlers of that event decide what happens.
        mBus.post(new CameraEvent.BackButtonPressed());
        if (!mConfiguration.isFieldServicesEnabled()) {
            mBus.post(new CaptureEvent.ShareTypeChangeRequest(SosShareType.ScreenSharing));
        }
    }

    @Override
    public void onMuteButtonPressed(boolean isMuted) {
        // The dock reports whether audio is muted, and the event carries the opposite, whether
        // audio is on: muted true posts AudioToggled(false).
        mBus.post(new ApiEvent.AudioToggled(!isMuted));
    }

    @Override
    public void onPauseButtonPressed(boolean isPaused) {
        // Unlike mute, the pause flag is passed on unchanged.
        mBus.post(new ApiEvent.SessionPauseToggled(isPaused));
    }

    @Override
    public void onEndButtonPressed() {
        // Posts the request instead of ending the session directly, so whichever handler listens
        // for EndSession performs the teardown.
        mBus.post(new ApiEvent.EndSession());
    }

    @Override
    public Coordinate getAgentContainerPosition() {
        // The same margin on both axes gives a square offset; a margin of 16 yields (16, 16)
        // before it is converted to the agent's scale.
        return mScaleManager.scaleToAgent(Coordinate.create(mMicroViewMargin, mMicroViewMargin));
    }

    @Override
    public Size getAgentContainerSize() {
        // The camera micro view size, converted to the agent's scale in the same way as the
        // position.
        return mScaleManager.scaleToAgent(mScaleManager.getCameraMicroViewSize());
    }
}
