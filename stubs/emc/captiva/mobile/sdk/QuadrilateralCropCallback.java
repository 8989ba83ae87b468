/* Stand-in for the part of the EMC Captiva capture SDK that the tree lacks (not served; its image engine is a native library): called members only. */
package emc.captiva.mobile.sdk;

/** Hears the end of CaptureImage.showQuadrilateralCrop. */
public interface QuadrilateralCropCallback {
    void cropComplete(boolean succeeded);
}
