/* Stand-in for the part of the EMC Captiva capture SDK that the tree lacks (not served; its image engine is a native library): called members only. */
package emc.captiva.mobile.sdk;

/** Hears the end of CaptureImage.takePicture. */
public interface PictureCallback {
    void onPictureTaken(byte[] imageData);

    /** reason: 0 cancelled by the user, 1 conditions not optimal in time, 2 no picture from the camera. */
    void onPictureCanceled(int reason);
}
