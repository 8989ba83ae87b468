/* Stand-in for the part of the EMC Captiva capture SDK that the tree lacks (not served; its image engine is a native library): called members only. */
package emc.captiva.mobile.sdk;

import android.content.Context;
import android.graphics.Canvas;

/** The frame of the picture crop: the page's aspect, turned for a landscape screen, within 90% of the view. */
class PictureCropView extends BaseGuideView {
    private final boolean mPortrait;

    PictureCropView(Context context, boolean portrait, int strokeWidthPx, TakePictureParameters parameters) {
        super(context, strokeWidthPx, parameters);
        mPortrait = portrait;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float aspect = mPortrait ? mParameters.getPictureCropAspectWidth() / mParameters.getPictureCropAspectHeight()
                : mParameters.getPictureCropAspectHeight() / mParameters.getPictureCropAspectWidth();
        float width = getWidth() * 0.9f;
        float height = width / aspect;
        if (height > getHeight() * 0.9f) {
            height = getHeight() * 0.9f;
            width = height * aspect;
        }
        float left = (getWidth() - width) / 2, top = (getHeight() - height) / 2;
        canvas.drawRect(left, top, left + width, top + height, mPaint);
    }
}
