/* Stand-in for the part of the EMC Captiva capture SDK that the tree lacks (not served; its image engine is a native library): called members only. */
package emc.captiva.mobile.sdk;

import android.app.Activity;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * The capture screen over the camera preview (CameraLayout): its buttons take the picture, cancel
 * or switch the torch, and it shows the sensors and capture states that CameraActivity reports.
 * An app may hand in its own subclass under CaptureImage.PICTURE_CAPTUREWINDOW.
 */
public class CaptureWindow {
    private Activity mActivity;
    private CameraSurface mCameraSurface;
    private CameraLayout mLayout;
    private final boolean[] mSensorStates = {true, true, true, true, true, true};

    void setActivity(Activity activity) {
        mActivity = activity;
    }

    void setCameraSurface(CameraSurface cameraSurface) {
        mCameraSurface = cameraSurface;
    }

    protected Activity getActivity() {
        return mActivity;
    }

    void create() {
        mLayout = new CameraLayout(mActivity, null);
        mActivity.addContentView(mLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLayout.getButtonCapture().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CameraActivity) mActivity).beginTakePicture();
            }
        });
        mLayout.getButtonCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CameraActivity) mActivity).cancelPicture(0);
            }
        });
        mLayout.getButtonTorch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraSurface.setTorch(!mCameraSurface.getTorch());
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** 0 manual capture, 1 waiting for the conditions before an automatic capture. */
    public void onShowCaptureMode(int captureMode) {
        mLayout.showCaptureMode(captureMode);
    }

    /** 2 a good picture was taken, 3 capturing the next one. */
    public void onShowContinuousMode(int state) {
        mLayout.setContinuousCaptureState(state);
    }

    /** sensor: 1 light, 2 motion and focus, 5 quality; the guide turns to its warning colour while one is bad. */
    public void onSensorChange(int sensor, boolean state, SensorEvent event, Map<String, Object> data) {
        mSensorStates[sensor - 1] = state;
        mLayout.setSensor(sensor, state);
        boolean valid = true;
        for (boolean sensorState : mSensorStates) {
            valid &= sensorState;
        }
        mLayout.setGuidelines(valid);
    }

    public void onCancelPicture(int reason) {
    }
}
