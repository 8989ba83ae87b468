/* Stand-in for the part of the EMC Captiva capture SDK that the tree lacks (not served; its image engine is a native library): called members only. */
package emc.captiva.mobile.sdk;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Maps between the camera picture and the preview that shows it scaled to fill the view, and gives
 * the picture crop window (the largest rectangle of the crop aspect within 90% of the picture).
 */
class DimensionMapper {
    private final int mImageWidth;
    private final int mImageHeight;
    private final int mViewWidth;
    private final int mViewHeight;
    private final float mAspectWidth;
    private final float mAspectHeight;

    DimensionMapper(int imageWidth, int imageHeight, int viewWidth, int viewHeight, float aspectWidth, float aspectHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        mAspectWidth = aspectWidth;
        mAspectHeight = aspectHeight;
    }

    PointF MapImageToView(PointF point) {
        return new PointF(point.x * mViewWidth / mImageWidth, point.y * mViewHeight / mImageHeight);
    }

    Rect GetImageCropRectangle() {
        float maxWidth = mImageWidth * 0.9f;
        float maxHeight = mImageHeight * 0.9f;
        // The aspect is given for a portrait page: a landscape picture turns it.
        float aspect = mImageWidth > mImageHeight ? mAspectHeight / mAspectWidth : mAspectWidth / mAspectHeight;
        float width = maxWidth;
        float height = width / aspect;
        if (height > maxHeight) {
            height = maxHeight;
            width = height * aspect;
        }
        int left = (int) ((mImageWidth - width) / 2);
        int top = (int) ((mImageHeight - height) / 2);
        return new Rect(left, top, left + (int) width, top + (int) height);
    }
}
