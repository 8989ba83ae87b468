/*
 * Holds the state and orientation arithmetic that camera implementations share. Subclasses supply
 * frame capture, torch control and the actual preview start. This class keeps the preview surface,
 * tracks the front or back camera, and turns the device and display rotation into Orientation
 * values that getFrameOrientationShift and getDisplayOrientationShift combine by camera side.
 * setPreviewSurface stops any running preview, stores the new SurfaceTexture and calls
 * startPreview, and any exception goes to onStartPreviewFailed. swapPhysicalCamera flips the
 * camera and repeats that path with the stored surface size.
 */
package com.salesforce.android.sos.camera;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.WindowManager;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosShareType;
import com.salesforce.android.sos.capturer.CaptureData;
import com.salesforce.android.sos.capturer.VideoFormat;
import com.salesforce.android.sos.service.SosService;
import com.salesforce.android.sos.util.Orientation;
import com.salesforce.android.sos.util.Size;

import f.o.a.a.a.e.f.Logger;
import f.o.a.a.a.e.f.LoggerFactory;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import static com.salesforce.android.sos.api.SosShareType.BackFacingCamera;
import static com.salesforce.android.sos.api.SosShareType.FrontFacingCamera;

public abstract class BaseCamera {
    private static final Logger log = LoggerFactory.getLogger(BaseCamera.class);

    /**
     * Frame dimensions in pixels. getFrameSize puts the long side on the height in portrait and on
     * the width in landscape.
     */
    protected static final int FRAME_LONG_SIDE_PX = 640;
    protected static final int FRAME_SHORT_SIDE_PX = 480;

    @Inject protected SosService mSosService;
    @Inject protected SosConfiguration mConfiguration;
    @Inject protected EventBus mBus;
    @Inject protected WindowManager mWindowManager;

    /**
     * Nothing in this class sets this flag to true. setPreviewSurface and swapPhysicalCamera read
     * it to decide whether a restart is needed.
     */
    protected boolean mIsPreviewRunning = false;
    protected SurfaceTexture mSurfaceTexture;
    protected SosShareType mPhysicalCamera;
    /**
     * Always stored with width no smaller than height, as set in setPreviewSurface, and
     * swapPhysicalCamera turns it back into a Size.
     */
    protected Rect mPreviewSurfaceRect;

    public abstract CaptureData getFrame();
    public abstract boolean isTorchAvailable();
    public abstract boolean isTorchAvailable(SosShareType physicalCamera);
    public abstract boolean isTorchOn();
    public abstract void resetOrientation();
    protected abstract void onStartPreviewFailed();
    public abstract void setTorch(boolean isTorchOn);
    protected abstract void startPreview() throws Exception;

    public abstract VideoFormat getVideoFormat();

    protected Orientation getDeviceOrientation() {
        // Only portrait is tested, so any other configuration value, square or undefined included,
        // is reported as LANDSCAPE.
        return (mSosService.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? Orientation.PORTRAIT
                : Orientation.LANDSCAPE
        );
    }

    protected Orientation getDisplayOrientation() {
        // Unknown rotation values fall through default into the ROTATION_0 case and map to NORTH.
        switch (mWindowManager.getDefaultDisplay().getRotation()) {
            default:
            case Surface.ROTATION_0:
                return Orientation.NORTH;
            case Surface.ROTATION_90:
                return Orientation.EAST;
            case Surface.ROTATION_180:
                return Orientation.SOUTH;
            case Surface.ROTATION_270:
                return Orientation.WEST;
        }
    }

    protected Orientation getDisplayOrientationShift(final Orientation previewDisplayOrientation,
                                                     final Orientation deviceOrientation,
                                                     final Orientation frameOrientationShift) {
        // Depends on mPhysicalCamera being set first. A null or BackFacingCamera value subtracts
        // the frame shift, and either front-camera branch adds it.
        if (mPhysicalCamera == FrontFacingCamera && deviceOrientation.isPortrait()) {
            // The shift is inverted for the front facing camera in portrait device orientation.
            return previewDisplayOrientation.plus(frameOrientationShift).invert();
        } else if (mPhysicalCamera == FrontFacingCamera) {
            return previewDisplayOrientation.plus(frameOrientationShift);
        } else {
            return previewDisplayOrientation.subtract(frameOrientationShift);
        }
    }

    protected Orientation getFrameOrientationShift(final Orientation defaultFrameOrientation,
                                                   final Orientation deviceOrientation) {
        // Uses the same sign rule as getDisplayOrientationShift: the front camera adds the device
        // orientation to the default frame orientation, and anything else, null included,
        // subtracts it.
        if (mPhysicalCamera == FrontFacingCamera) {
            return defaultFrameOrientation.plus(deviceOrientation);
        } else {
            return defaultFrameOrientation.subtract(deviceOrientation);
        }
    }

    public Size getFrameSize() {
        // For example, portrait yields 480 wide by 640 high, and landscape yields 640 by 480.
        return (mSosService.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? Size.create(FRAME_SHORT_SIDE_PX, FRAME_LONG_SIDE_PX)
                : Size.create(FRAME_LONG_SIDE_PX, FRAME_SHORT_SIDE_PX)
        );
    }

    public SosShareType getPhysicalCamera() {
        return mPhysicalCamera;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public boolean isPreviewRunning() {
        return mIsPreviewRunning;
    }

    public void setPhysicalCamera(SosShareType physicalCamera) {
        this.mPhysicalCamera = physicalCamera;
    }

    public void setPreviewSurface(SurfaceTexture surfaceTexture, Size previewSurfaceSize) {
        // The preview surface rect is always kept in landscape format.
        if (previewSurfaceSize.isHorizontal()) {
            mPreviewSurfaceRect = new Rect(0, 0, previewSurfaceSize.getWidth(), previewSurfaceSize.getHeight());
        } else {
            // For example, a 1080 by 1920 surface is stored as a 1920 by 1080 rect.
            mPreviewSurfaceRect = new Rect(0, 0, previewSurfaceSize.getHeight(), previewSurfaceSize.getWidth());
        }

        try {
            // The preview is stopped before the texture is assigned because stopPreview here nulls
            // mSurfaceTexture, so assigning first would lose the new texture.
            if (mIsPreviewRunning) {
                stopPreview();
            }
            this.mSurfaceTexture = surfaceTexture;
            startPreview();
        } catch (Exception ex) {
            // Any exception from stopping or starting, including a restart triggered by
            // swapPhysicalCamera, is logged at debug and passed to onStartPreviewFailed rather
            // than rethrown.
            log.debug("Unable to display video from {}: {}", this.getClass().getSimpleName(), ex.getMessage());
            onStartPreviewFailed();
        }
    }

    public void stopPreview() {
        // Only drops the texture reference; mIsPreviewRunning is not changed here.
        this.mSurfaceTexture = null;
    }

    public void swapPhysicalCamera() {
        // Both cameras must be enabled in SosConfiguration. Otherwise mPhysicalCamera keeps its
        // current value.
        if (!mConfiguration.isFrontFacingCameraEnabled() || !mConfiguration.isBackFacingCameraEnabled()) {
            log.warn("Unable to swap cameras because the other camera is currently disabled by the application.");
            return;
        }

        // Any value other than FrontFacingCamera, including null, becomes FrontFacingCamera.
        mPhysicalCamera = (mPhysicalCamera == FrontFacingCamera ? BackFacingCamera : FrontFacingCamera);
        if (mIsPreviewRunning) {
            // Re-enters setPreviewSurface with the stored texture and the landscape rect, which
            // keeps the rect unchanged, stops the old preview and starts the newly chosen camera.
            setPreviewSurface(this.mSurfaceTexture, Size.create(mPreviewSurfaceRect));
        }
    }
}
