package com.salesforce.android.sos.camera;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosShareType;

import f.o.a.a.a.e.f.Logger;
import f.o.a.a.a.e.f.LoggerFactory;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * This class consolidates camera availability and permissions checks.
 */
public class CameraValidator {
    private static final Logger log = LoggerFactory.c(CameraValidator.class);

    private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;

    @Inject
    SosConfiguration mConfiguration;
    @Inject
    Context mContext;
    @Inject
    @Named("deviceSdkVersion")
    int mCurrentDeviceSdkVersion;

    public static final int NONE = 1;
    public static final int BOTH = 2;
    public static final int FRONT = 3;
    public static final int BACK = 4;

    private int getAvailability(List<SosShareType> availableCameras) {
        if (availableCameras.contains(SosShareType.FrontFacingCamera) &&
                availableCameras.contains(SosShareType.BackFacingCamera)) {
            return BOTH;
        } else if (availableCameras.contains(SosShareType.FrontFacingCamera) &&
                !availableCameras.contains(SosShareType.BackFacingCamera)) {
            return FRONT;
        } else if (!availableCameras.contains(SosShareType.FrontFacingCamera) &&
                availableCameras.contains(SosShareType.BackFacingCamera)) {
            return BACK;
        }

        return NONE;
    }

    @Inject
    public CameraValidator() {

    }

    /**
     * Query to see which cameras are available. Existence and
     * configuration check takes place.
     *
     * @return int indicating availability (NONE, FRONT, BACK or BOTH).
     */
    public int getCameraAvailability() {
        List<SosShareType> availableCameras = new LinkedList<>();
        for (SosShareType cameraType : SosShareType.values()) {
            if ((cameraType == SosShareType.FrontFacingCamera && isFrontFacingCameraUsable()) ||
                    (cameraType == SosShareType.BackFacingCamera && isBackFacingCameraUsable())) {
                availableCameras.add(cameraType);
            }
        }

        return getAvailability(availableCameras);
    }

    /**
     * Determines an appropriate camera share type. If the camera indicated
     * by the configuration is invalid this will choose another configured
     * camera that is available or defaulted to the front facing camera.
     *
     * @return {@link SosShareType} that represents a camera.
     */
    public SosShareType getDefaultShareType() {
        SosShareType defaultShareType;
        if (mConfiguration.getDefaultShareType().isCamera()) {
            defaultShareType = mConfiguration.getDefaultShareType();
        } else {
            defaultShareType = SosShareType.FrontFacingCamera;
        }

        if (defaultShareType == SosShareType.FrontFacingCamera) {
            if (!isFrontFacingCameraUsable() && isBackFacingCameraUsable()) {
                defaultShareType = SosShareType.BackFacingCamera;
            }
        } else if (defaultShareType == SosShareType.BackFacingCamera) {
            if (!isBackFacingCameraUsable() && isFrontFacingCameraUsable()) {
                defaultShareType = SosShareType.FrontFacingCamera;
            }
        }

        return defaultShareType;
    }

    /**
     * Query to see which cameras have torch available. Existence and
     * configuration check takes place.
     *
     * @return int indicating availability of the torch for cameras (NONE, FRONT, BACK, BOTH).
     */
    public int getTorchAvailability(BaseCamera capturer) {
        List<SosShareType> torchEnabledCameras = new LinkedList<>();
        if (isFrontFacingCameraUsable() && capturer.isTorchAvailable(SosShareType.FrontFacingCamera)) {
            torchEnabledCameras.add(SosShareType.FrontFacingCamera);
        }
        if (isBackFacingCameraUsable() && capturer.isTorchAvailable(SosShareType.BackFacingCamera)) {
            torchEnabledCameras.add(SosShareType.BackFacingCamera);
        }

        return getAvailability(torchEnabledCameras);
    }

    public boolean isCameraDevicePresent(SosShareType type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return isLollipopCameraDevicePresent(type);
        } else {
            return isKitKatCameraDevicePresent(type);
        }
    }

    /**
     * This checks whether the Victim's front-facing camera is available and enabled in configuration
     */
    public boolean isFrontFacingCameraUsable() {
        return isCameraDevicePresent(SosShareType.FrontFacingCamera) &&
                (mConfiguration.isTwoWayVideoEnabled() || mConfiguration.isFieldServicesEnabled()) &&
                mConfiguration.isFrontFacingCameraEnabled();
    }

    /**
     * This checks whether the Victim's back-facing camera is available and enabled in configuration
     */
    public boolean isBackFacingCameraUsable() {
        return isCameraDevicePresent(SosShareType.BackFacingCamera) &&
                (mConfiguration.isTwoWayVideoEnabled() || mConfiguration.isFieldServicesEnabled()) &&
                mConfiguration.isBackFacingCameraEnabled();
    }

    /**
     * This checks whether the Attendee's camera is available and enabled in the configuration
     */
    public boolean isTwoWayVideoEnabled() {
        return isFrontFacingCameraUsable() ||
                isBackFacingCameraUsable();
    }

    /**
     * Returns whether the Attendee has given {@code CAMERA} permission to the app.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isCameraPermitted() {
        if (mCurrentDeviceSdkVersion >= Build.VERSION_CODES.M) {
            return mContext.checkSelfPermission(CAMERA_PERMISSION) == PackageManager.PERMISSION_GRANTED;
        } else {
            return mContext.checkCallingOrSelfPermission(CAMERA_PERMISSION) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * This will check if permission is given to use the camera
     * And checks if the app allows two way camera and also if the device supports a camera
     *
     * @return true if all the conditions are satisfied
     */
    public boolean isTwoWayVideoUsable() {
        return isCameraPermitted() && isTwoWayVideoEnabled();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean isLollipopCameraDevicePresent(SosShareType cameraType) {
        CameraManager cameraManager = (CameraManager) mContext.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        boolean result = false;
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            for (String id : cameraIds) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if ((facing == CameraCharacteristics.LENS_FACING_FRONT && cameraType == SosShareType.FrontFacingCamera) ||
                        (facing == CameraCharacteristics.LENS_FACING_BACK && cameraType == SosShareType.BackFacingCamera)) {
                    result = true;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            log.d("Exception when trying to access the CameraManager: {}", e.getMessage());
        }
        return result;
    }

    private boolean isKitKatCameraDevicePresent(SosShareType cameraType) {
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) &&
                !mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return false;
        }

        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && cameraType == SosShareType.FrontFacingCamera) ||
                    (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && cameraType == SosShareType.BackFacingCamera)) {
                return true;
            }
        }

        return false;
    }
}
