/*
 * Exposes QR code scanning to React Native under the name QrCodeScannerModule. Both methods start
 * QrCodeActivity for a result with request code 300 and keep the caller's Promise; the file
 * variant also sets an extra. The activity-result listener registered in the constructor then
 * settles that Promise from the result code: 100 resolves it with the scanned string, and 200 or a
 * cancel rejects it. Only one Promise is kept, so a second call made before a result arrives
 * replaces the first, which is then never settled.
 */
package mobi.ixrito.mobile.lappli.react.module;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import mobi.ixrito.mobile.lappli.gui.activities.qrCode.QrCodeActivity;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;

public class QrCodeScannerModule extends ReactContextBaseJavaModule {

    private static final String REACT_CLASS = "QrCodeScannerModule";
    /**
     * The pending Promise is written by each scan call and read by the listener when the result
     * for request 300 comes back.
     */
    private Promise mQrCodePromise;

    public QrCodeScannerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // The listener is registered at construction so the results of activities started later
        // reach it.
        getReactApplicationContext().addActivityEventListener(qrCodeScannerResultListener);
    }

    @ReactMethod
    public void qrCodeByCamera(final Promise pQrCodePromise) {
        Activity currentActivity = this.getCurrentActivity();

        Intent qrCodeScannerIntent = new Intent(currentActivity, QrCodeActivity.class);
        mQrCodePromise = pQrCodePromise;
        // The request code 300 must match the check in onActivityResult, or the result is ignored.
        currentActivity.startActivityForResult(qrCodeScannerIntent, 300);
    }

    @ReactMethod
    public void qrCodeByFile(final Promise pQrCodePromise) {
        Activity currentActivity = this.getCurrentActivity();

        Intent qrCodeScannerIntent = new Intent(currentActivity, QrCodeActivity.class);
        mQrCodePromise = pQrCodePromise;
        // With this extra set to true, QrCodeActivity is asked to read the code from a file
        // instead of the camera.
        qrCodeScannerIntent.putExtra("EXTRA_QR_CODE_FROM_FILE", true);
        currentActivity.startActivityForResult(qrCodeScannerIntent, 300);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    private final ActivityEventListener qrCodeScannerResultListener = new BaseActivityEventListener(){
        @Override
        public void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            // Results with other request codes are ignored. Result codes other than 100, 200 and
            // RESULT_CANCELED settle nothing.
            if (requestCode == 300) {
                switch (resultCode) {
                    case 100:
                        LogHelper.logInfo("QrCodeScannerModule", "QR_CODE_OK - QrCodeScannerReussie " + data);
                        // getStringExtra returns null when the key is absent, so the Promise would
                        // then resolve with null.
                        mQrCodePromise.resolve(data.getStringExtra("EXTRA_QR_CODE"));
                        break;

                    case 200:
                        LogHelper.logInfo("QrCodeScannerModule", "QR_CODE_NOK - QrCodeScannerEchec - true");
                        mQrCodePromise.reject("QrCodeScannerEchec", "NOK");
                        break;

                    // RESULT_CANCELED is also what Android returns when the activity finishes
                    // without setting a result, for example after a back press.
                    case Activity.RESULT_CANCELED:
                        LogHelper.logInfo("QrCodeScannerModule", "QR_CODE_CANCELED - QrCodeScannerAnnule");
                        mQrCodePromise.reject("QrCodeScannerAnnule", "CANCELED");
                        break;
                }
            }
        }
    };
}
