package com.salesforce.android.sos.capturer;

import de.greenrobot.event.EventBus;

import com.salesforce.android.sos.api.ApiEvent;
import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosShareType;
import com.salesforce.android.sos.camera.CameraEvent;
import com.salesforce.android.sos.camera.CameraValidator;
import com.salesforce.android.sos.component.Component;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides information about, and control over, the user's current {@link SosShareType}.
 */
@Singleton
public class ShareTypeManager implements Component, ShareType {

    private static final a log = c_2.c(ShareTypeManager.class);

    @Inject EventBus mBus;
    @Inject SosConfiguration mConfiguration;
    @Inject CameraValidator mCameraValidator;

    /**
     * Null until setup runs; setShareType and the event handlers read it without a null check.
     */
    private SosShareType mCurrentShareType;
    /**
     * Only ever holds a camera type, recorded when the manager switches away from a camera. Stays
     * null until the first such switch.
     */
    private SosShareType mLastUsedCamera;

    @Inject ShareTypeManager() {}

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public SosShareType getCurrentShareType() {
        return mCurrentShareType;
    }

    /**
     * {@inheritDoc}
     *
     * <p>The camera ShareType from the camera validator is returned if the configuration asks for
     * a camera and two-way video is usable, otherwise ScreenSharing.
     */
    @Override
    public SosShareType getInitialShareType() {
        if (mConfiguration.getDefaultShareType().isCamera()
                && mCameraValidator.isTwoWayVideoUsable()) {
            return mCameraValidator.getDefaultShareType();
        }

        return SosShareType.ScreenSharing;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SosShareType getLastUsedCamera() {
        return mLastUsedCamera;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCameraAvailable() {
        return mCameraValidator.isTwoWayVideoUsable();
    }

    /**
     * Changes the share type between front camera and back camera. Synchronously posts
     * a {@link CaptureEvent.ShareTypeChange} event to the event bus if there is a change made.
     * Nothing is posted to the event bus if neither camera is being shared.
     *
     * @param event {@link CameraEvent.CameraSwap} event
     */
    public void onEvent(CameraEvent.CameraSwap event) {
        // Screen sharing is left unchanged, so a swap posts no event in that case.
        if (mCurrentShareType == SosShareType.BackFacingCamera) {
            setShareType(SosShareType.FrontFacingCamera);
        } else if (mCurrentShareType == SosShareType.FrontFacingCamera) {
            setShareType(SosShareType.BackFacingCamera);
        }
    }

    /**
     * Update the share type as well as the last used share type if it is a camera.
     * Also posts a {@link CaptureEvent.ShareTypeChange} event to the event bus.
     *
     * @param shareType next {@link SosShareType}
     */
    public void setShareType(SosShareType shareType) {
        // The old value is captured first so the posted event carries both the previous and the
        // new type.
        final SosShareType lastShareType = mCurrentShareType;

        mCurrentShareType = shareType;
        if (lastShareType.isCamera()) {
            mLastUsedCamera = lastShareType;
        }

        // Posted even when the type has not changed, for example when screen sharing is set again.
        mBus.post(new CaptureEvent.ShareTypeChange(lastShareType, shareType));
    }

    /**
     * Sets up the share type based on the specified ShareType in the configuration.
     * Initializes the mCurrentShareType.
     */
    @Override
    public void setup() {
        mBus.register(this);

        // With Field Services on, the validator's default camera is used even when
        // getInitialShareType chose ScreenSharing.
        mCurrentShareType = getInitialShareType();

        // Use the default camera if either Field Services is enabled, or a camera was chosen.
        if (mConfiguration.isFieldServicesEnabled() ||
                mCurrentShareType.isCamera()) {
            mCurrentShareType = mCameraValidator.getDefaultShareType();
        }
    }

    @Override
    public void teardown() {
        mBus.unregister(this);
    }

    /**
     * Changes ShareType in response to {@link ApiEvent.CameraToggled} events.
     *
     * @param event {@link ApiEvent.CameraToggled}
     */
    public void onEvent(ApiEvent.CameraToggled event) {
        // The checks run in order: the Field Services block comes before the device check, and a
        // toggle-off always ends in ScreenSharing.
        final boolean cameraToggledOn = event.isCameraEnabled();

        // Camera toggle via API is not available in Field Services.
        if (mConfiguration.isFieldServicesEnabled()) {
            log.g("Camera toggle is not available during Field Services mode.");
            return;
        }

        // Cannot start camera sharing if the device doesn't support it.
        if (cameraToggledOn &&
                mCameraValidator.getCameraAvailability() == 1) {
            log.g("Unable to start Two-way video because it is not supported by this device.");
            return;
        }

        // Start sharing the camera only if the mLastUsedCamera has never been set (which
        // means that the initial ShareType was set to ScreenSharing).
        if (cameraToggledOn &&
                mLastUsedCamera == null &&
                mCurrentShareType == SosShareType.ScreenSharing) {
            setShareType(mCameraValidator.getDefaultShareType());
            return;
        }

        // Already sharing the initial camera, which has never been switched away from, so keep it.
        if (cameraToggledOn && mLastUsedCamera == null) {
            return;
        }

        // Returns to the camera that was last left, rather than the validator default.
        if (cameraToggledOn && mLastUsedCamera != null) {
            setShareType(mLastUsedCamera);
            return;
        }

        // Otherwise fall back to screen sharing.
        setShareType(SosShareType.ScreenSharing);
    }

    public void onEvent(CaptureEvent.ShareTypeChangeRequest event) {
        final SosShareType newShareType = event.getShareType();

        // A request for the current type is dropped with no event, so repeated requests cause no
        // churn.
        if (newShareType.equals(mCurrentShareType)) {
            return;
        }

        if (newShareType.equals(SosShareType.ScreenSharing) &&
                mConfiguration.isFieldServicesEnabled()) {
            log.g("Screen sharing is not available in Field Services mode");
            return;
        }

        if (newShareType.equals(SosShareType.FrontFacingCamera) && !mCameraValidator
                .isFrontFacingCameraUsable()) {
            log.g("Front Facing Camera is not available. Unable to change share type.");
            return;
        }

        if (newShareType.equals(SosShareType.BackFacingCamera) && !mCameraValidator
                .isBackFacingCameraUsable()) {
            log.g("Back Facing Camera is not available. Unable to change share type.");
            return;
        }

        setShareType(newShareType);
    }
}
