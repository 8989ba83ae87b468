/*
 * Drives a device camera through the android.hardware.Camera API and hands out its preview frames
 * as NV21 CaptureData. startPreview finds the camera id for the chosen facing, opens it,
 * configures it with one reusable preview buffer, and starts the preview. The preview callback
 * only flags that a frame has arrived; getFrame then returns the buffer and queues it again.
 * stopPreview releases the device and drops the capture data, so the next startPreview opens and
 * configures it afresh.
 */
package com.salesforce.android.sos.camera;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;

import com.salesforce.android.sos.api.SosShareType;
import com.salesforce.android.sos.capturer.CaptureData;
import com.salesforce.android.sos.capturer.VideoFormat;
import com.salesforce.android.sos.util.Orientation;
import com.salesforce.android.sos.util.Size;

import f.o.a.a.a.e.f.Logger;
import f.o.a.a.a.e.f.LoggerFactory;

import java.io.IOException;

import javax.inject.Inject;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
public class KitKatCamera extends BaseCamera {
    private static final Logger log = LoggerFactory.c(KitKatCamera.class);

    private static final int CAMERA_NOT_FOUND = -1;
    private static final VideoFormat VIDEO_FORMAT = VideoFormat.NV21;

    /**
     * Open device handle. It is null before a preview starts and after stopPreview, and most
     * methods return early while it is null.
     */
    Camera mCameraDevice;
    /**
     * Set by the preview callback and cleared by getFrame and startPreview, so getFrame never
     * reports the same frame twice.
     */
    private boolean mReceivedPreviewData = false;

    private CaptureData<byte[]> mCaptureData;
    private Camera.CameraInfo mCameraInfo;
    private byte[] mPreviewBuffer;

    @Inject
    public KitKatCamera() {
    }

    /**
     * Must run on an opened device before its preview starts; it returns silently if the device or
     * its info is missing.
     */
    private void configureDevice() {
        if (mCameraDevice == null || mCameraInfo == null) {
            return;
        }

        resetOrientation();
        mCameraDevice.setPreviewCallbackWithBuffer(mPreviewCallback);

        // Setting preview and picture sizes
        Camera.Parameters parameters = mCameraDevice.getParameters();
        // Each group of settings goes through its own setParameters call, so a setting the device
        // rejects is only logged and does not block the format and focus settings that follow.
        parameters.setPreviewSize(FRAME_LONG_SIDE_PX, FRAME_SHORT_SIDE_PX);
        parameters.setPictureSize(FRAME_LONG_SIDE_PX, FRAME_SHORT_SIDE_PX);
        setCameraParameters(parameters);

        parameters = mCameraDevice.getParameters();
        parameters.setPictureFormat(VIDEO_FORMAT.getAndroidVideoFormat());
        parameters.setPreviewFormat(VIDEO_FORMAT.getAndroidVideoFormat());
        setCameraParameters(parameters);

        parameters = mCameraDevice.getParameters();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        setCameraParameters(parameters);

        // buffer to store previews
        Camera.Size previewSize = mCameraDevice.getParameters().getPreviewSize();
        // The preview size is read back from the device rather than taken from the requested
        // constants, because the request may have been rejected and the buffer must fit the frames
        // actually delivered.
        Size captureSize = Size.create(previewSize.width, previewSize.height);
        mPreviewBuffer = new byte[getVideoBufferSizeNV21(captureSize)];
        // The camera fills a queued buffer once, so the buffer must be queued again after each
        // frame is taken.
        mCameraDevice.addCallbackBuffer(mPreviewBuffer);

        Orientation physicalOrientation = Orientation.wrap(mCameraInfo.orientation);
        Orientation frameOrientation = getDisplayOrientation();
        // Backing the CaptureData structure to the respecting preview.
        mCaptureData = new CaptureData<>(
                mPreviewBuffer,
                VIDEO_FORMAT,
                captureSize,
                getFrameOrientationShift(physicalOrientation, frameOrientation));
    }

    /**
     * Returns the index of the first camera whose facing matches, or CAMERA_NOT_FOUND if none
     * matches or the type is not a front or back camera.
     */
    private int getCameraId(SosShareType cameraType) {
        int numberOfCameras = Camera.getNumberOfCameras();

        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && cameraType == SosShareType.FrontFacingCamera) ||
                    (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && cameraType == SosShareType.BackFacingCamera)) {
                return i;
            }
        }

        return CAMERA_NOT_FOUND;
    }

    /**
     * NV21 holds a full-size luma plane followed by interleaved chroma at half width and half
     * height, rounded up. For 640x480 this is 307200 + 2*320*240 = 460800 bytes; for 3x3 it is 9 +
     * 2*2*2 = 17.
     */
    private int getVideoBufferSizeNV21(Size previewSize) {
        return previewSize.getWidth() * previewSize.getHeight() +
                2 * ((previewSize.getWidth() + 1) / 2) *
                        ((previewSize.getHeight() + 1) / 2);
    }

    /**
     * Failures are logged and swallowed, so callers cannot tell whether a setting took effect.
     */
    private void setCameraParameters(Camera.Parameters params) {
        if (mCameraDevice == null || mPhysicalCamera == null) {
            log.b("Camera is not properly initialized.");
            return;
        }

        try {
            mCameraDevice.setParameters(params);
        } catch (RuntimeException e) {
            log.c("Unable to change parameters on {}", mPhysicalCamera.name());
        }
    }

    /**
     * Nothing is copied here, because the bytes already sit in mPreviewBuffer, the only buffer
     * ever queued.
     */
    private Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (!mReceivedPreviewData) {
                mReceivedPreviewData = true;
            }
        }
    };

    @Override
    public VideoFormat getVideoFormat() {
        return VIDEO_FORMAT;
    }

    @Override
    public CaptureData getFrame() {
        // Returns null unless the preview is running and a new frame has arrived since the last
        // call.
        if (!mIsPreviewRunning || !mReceivedPreviewData
                || mPreviewBuffer== null || mCaptureData == null
                || mCameraDevice == null) {
            return null;
        }

        // Every call returns the same CaptureData object and buffer, and the buffer is queued
        // again right away so the next frame can arrive.
        mCaptureData.setData(mPreviewBuffer);
        mReceivedPreviewData = false;
        mCameraDevice.addCallbackBuffer(mPreviewBuffer);

        return mCaptureData;
    }

    @Override
    protected void onStartPreviewFailed() {
        mBus.post(new CameraEvent.PreviewFailed());
    }

    @Override
    public boolean isTorchAvailable() {
        if (mCameraDevice == null) {
            return false;
        }

        Camera.Parameters params = mCameraDevice.getParameters();
        // A null flash mode counts as no flash. The torch counts as available only if the
        // supported flash modes list it.
        return params.getFlashMode() != null &&
                params.getSupportedFlashModes() != null &&
                params.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    @Override
    public boolean isTorchOn() {
        if (mCameraDevice == null) {
            return false;
        }

        Camera.Parameters params = mCameraDevice.getParameters();
        return params.getFlashMode() != null &&
                params.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH);
    }

    @Override
    public void resetOrientation() {
        if (mCameraDevice == null || mCameraInfo == null) {
            return;
        }
        Orientation physicalOrientation = Orientation.wrap(mCameraInfo.orientation);
        Orientation frameOrientation = getDisplayOrientation();
        Orientation displayOrientationShift = getDisplayOrientationShift(
                physicalOrientation,
                getDeviceOrientation(),
                frameOrientation);

        mCameraDevice.setDisplayOrientation(displayOrientationShift.getValue());

        // Until configureDevice has built the capture data there is nothing to update here;
        // configureDevice sets this shift itself when it builds it.
        if (mCaptureData != null) {
            // Tell the frame which orientation to paint on the screen.
            Orientation frameOrientationShift = getFrameOrientationShift(
                    physicalOrientation,
                    frameOrientation);
            mCaptureData.setOrientationShift(frameOrientationShift);
        }

    }

    @Override
    public void setTorch(boolean enabled) {
        if (mPhysicalCamera == null || mCameraDevice == null) {
            return;
        }

        // The device for mPhysicalCamera is already open, so this check reads that device's
        // parameters instead of opening another camera.
        if (!isTorchAvailable(mPhysicalCamera)) {
            log.e("Torch is not available for {}", mPhysicalCamera.name());
            return;
        }

        Camera.Parameters params = mCameraDevice.getParameters();
        String newFlashMode = enabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        params.setFlashMode(newFlashMode);
        setCameraParameters(params);
    }

    @Override
    public void startPreview() throws IOException {
        if (mPhysicalCamera == null) {
            log.b("Failed to start camera preview. Camera device not chosen.");
            return;
        }
        int cameraId = getCameraId(mPhysicalCamera);
        if (cameraId == CAMERA_NOT_FOUND) {
            log.d("Failed to start camera preview. Unable to find {}", mPhysicalCamera.name());
            return;
        }

        // A second call while the preview is running does nothing, so the device is never opened
        // twice.
        if (!mIsPreviewRunning) {
            mReceivedPreviewData = false;
            mCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, mCameraInfo);
            mCameraDevice = Camera.open(cameraId);
            if (mCameraDevice == null) {
                onStartPreviewFailed();

                return;
            }
            // Configuration comes before startPreview, so size, format and buffer are in place
            // before any frame is delivered.
            configureDevice();
            if (mSurfaceTexture != null) {
                mCameraDevice.setPreviewTexture(mSurfaceTexture);
            }

            mCameraDevice.startPreview();
            mIsPreviewRunning = true;
        }
    }

    @Override
    public void stopPreview() {
        super.stopPreview();

        if (mCameraDevice == null) {
            return;
        }

        if (mIsPreviewRunning) {
            mCameraDevice.stopPreview();
            mIsPreviewRunning = false;
        }

        // The callback is cleared before release so no further frames reach this object.
        // mCameraInfo is kept, but the next startPreview replaces it.
        mCameraDevice.setPreviewCallback(null);
        mCameraDevice.release();
        mCameraDevice = null;
        mCaptureData = null;
    }

    @Override
    public boolean isTorchAvailable(SosShareType previewDevice) {
        if (!previewDevice.isCamera()) {
            return false;
        }

        // For the camera already open here, its current parameters are read directly.
        if (previewDevice == mPhysicalCamera && mCameraDevice != null) {
            return isTorchAvailable();
        }

        // Any other camera is opened briefly, with a preview running, to read its flash settings,
        // and is then stopped and released.
        Camera tempCamera = null;
        try {
            tempCamera = Camera.open(getCameraId(previewDevice));
            tempCamera.startPreview();
        } catch (Exception e) {
            log.d("Unable to access camera {} for torch detection.", previewDevice.name());
            if (tempCamera != null) {
                tempCamera.release();
            }
            return false;
        }

        boolean torchAvailable;
        Camera.Parameters params = tempCamera.getParameters();

        torchAvailable = tempCamera != null &&
                params.getFlashMode() != null &&
                params.getSupportedFlashModes() != null &&
                params.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH);

        tempCamera.stopPreview();
        tempCamera.release();

        return torchAvailable;
    }
}
