/* Stand-in for the part of the EMC Captiva capture SDK that the tree lacks (not served; its image engine is a native library): called members only. */
package emc.captiva.mobile.sdk;

import java.util.Map;

/** Hears each picture of CaptureImage.continuousCapture, and says whether to go on. */
public interface ContinuousCaptureCallback {
    enum ContinuousCaptureOperation {
        ContinuousCaptureContinue,
        ContinuousCaptureContinueWithPrevious,
        ContinuousCaptureStop
    }

    ContinuousCaptureOperation newImage(byte[] imageData, Map<String, Object> qualityData);

    void onContinuousCaptureCanceled(int reason);
}
