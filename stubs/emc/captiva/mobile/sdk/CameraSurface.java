/* Stand-in for the part of the EMC Captiva capture SDK that the tree lacks (not served; its image engine is a native library): called members only. */
package emc.captiva.mobile.sdk;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/**
 * The camera preview: opens the back camera while the surface lives, takes the JPEG picture, and
 * keeps the torch. Without a camera, a picture comes back empty (the capture is then cancelled).
 */
class CameraSurface extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraSurface";
    private Camera mCamera;
    private boolean mTorch;
    private Camera.AutoFocusMoveCallback mAutoFocusMoveCallback;

    CameraSurface(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    boolean getTorch() {
        return mTorch;
    }

    void setTorch(boolean torch) {
        mTorch = torch;
        applyTorch();
    }

    void setAutoFocusMoveCallback(Camera.AutoFocusMoveCallback callback) {
        mAutoFocusMoveCallback = callback;
        if (mCamera != null) {
            mCamera.setAutoFocusMoveCallback(callback);
        }
    }

    /** Called from a background task: the camera is asked on the main thread. */
    void takePicture(final Camera.PictureCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mCamera == null) {
                    callback.onPictureTaken(null, null);
                } else {
                    mCamera.takePicture(null, null, callback);
                }
            }
        });
    }

    private void applyTorch() {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = mTorch ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
                if (mAutoFocusMoveCallback != null) {
                    mCamera.setAutoFocusMoveCallback(mAutoFocusMoveCallback);
                }
                applyTorch();
            }
        } catch (Exception e) {
            Log.e(TAG, "No camera", e);
            mCamera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null) {
            return;
        }
        Camera.Size size = mCamera.getParameters().getPictureSize();
        TakePictureParameters parameters = CaptureImage.getPictureParameters();
        CameraActivity.DimensionMapper = new DimensionMapper(size.width, size.height, width, height,
                parameters.getPictureCropAspectWidth(), parameters.getPictureCropAspectHeight());
        mCamera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
