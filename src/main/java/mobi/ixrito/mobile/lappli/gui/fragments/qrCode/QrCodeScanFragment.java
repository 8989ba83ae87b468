/*
 * Scans a QR code with the camera and passes the result to the hosting activity through
 * QrCodeScanCallbacks. onCreate asks for camera permission, or continues at once when it is
 * already held; once it is granted, ZXing's IntentIntegrator opens QrCodeCaptureActivity for QR
 * codes only. The result comes back in onActivityResult, which calls qrCodeScanned with the text
 * or qrCodeNotScanned. A refused permission also leads to qrCodeNotScanned, and a cancelled scan
 * closes the activity.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.qrCode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import mobi.ixrito.mobile.lappli.gui.activities.qrCode.QrCodeCaptureActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;

public class QrCodeScanFragment extends AbstractSgFragment implements OkDialogFragment.OkDialogCallbacks {

    private static final String[] CAMERA_PERMISSION = {Manifest.permission.CAMERA};
    /**
     * Also matched in onOk, which asks for the permission again.
     */
    private static final int REQUEST_CODE_POPUP_PERMISSION_CAMERA = 1;

    private QrCodeScanCallbacks mCallbacks;

    public interface QrCodeScanCallbacks {
        void qrCodeScanned(String contents);

        void qrCodeNotScanned();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without QrCodeScanCallbacks is rejected as soon as it attaches.
        if (context instanceof QrCodeScanCallbacks) {
            mCallbacks = (QrCodeScanCallbacks) context;
        } else {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestCamera(REQUEST_CODE_POPUP_PERMISSION_CAMERA);
    }


    private void onCameraPermissionGiven() {

        // forSupportFragment routes the scan result back to this fragment's onActivityResult.
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
        integrator.setCaptureActivity(QrCodeCaptureActivity.class);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        // The empty prompt shows no text over the viewfinder; orientation follows the device and
        // no beep plays.
        integrator.setPrompt("");
        integrator.setOrientationLocked(false);
        integrator.setBeepEnabled(false);
        // Starts the capture activity for result with the integrator's own request code.
        integrator.initiateScan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_POPUP_PERMISSION_CAMERA) {
            // If request is cancelled, the result arrays are empty and corresponding permission is denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onCameraPermissionGiven();
            } else {
                // A denial is reported through qrCodeNotScanned and no scan starts.
                mCallbacks.qrCodeNotScanned();
            }
        }
    }

    private void requestCamera(int requestCode) {
        // When permission is missing, the system prompt is requested through the hosting activity;
        // otherwise the result handler runs at once with a granted result.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), CAMERA_PERMISSION, requestCode);
        } else {
            // Permission is granted. If it was asked for, run corresponding functionality.
            onRequestPermissionsResult(requestCode, CAMERA_PERMISSION, new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before the request code, so any cancelled or empty result, from this scan or any
        // other request, closes the activity.
        if (data != null && resultCode == Activity.RESULT_OK) {
            // Returns null when the request code is not the integrator's, which sends the result
            // to the default handling.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                // A result without contents counts as not scanned.
                if (result.getContents() == null) {
                    mCallbacks.qrCodeNotScanned();
                } else {
                    mCallbacks.qrCodeScanned(result.getContents());
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onCrossClicked(int requestCode) {
    }

    @Override
    public void onOk(int requestCode) {
        // Asks for camera permission again when a dialog with that code is confirmed; other codes
        // are ignored.
        if (requestCode == REQUEST_CODE_POPUP_PERMISSION_CAMERA) {
            ActivityCompat.requestPermissions(getActivity(), CAMERA_PERMISSION, REQUEST_CODE_POPUP_PERMISSION_CAMERA);
        }
    }
}
