/* Stand-in for the part of the EMC Captiva capture SDK that the tree lacks (not served; its image engine is a native library): called members only. */
package emc.captiva.mobile.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** The guide drawn over the camera preview: its colour tells whether the conditions are good. */
abstract class BaseGuideView extends View {
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final TakePictureParameters mParameters;
    protected boolean mValid = true;
    protected int mContinuousCaptureState;

    BaseGuideView(Context context, int strokeWidthPx, TakePictureParameters parameters) {
        super(context);
        mParameters = parameters;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidthPx);
        updateColor();
    }

    void setValid(boolean valid) {
        mValid = valid;
        updateColor();
        invalidate();
    }

    /** 1 waiting, 2 a good picture taken, 3 capturing again (CameraLayout.showCaptureMode). */
    void setContinuousCaptureState(int state) {
        mContinuousCaptureState = state;
        invalidate();
    }

    private void updateColor() {
        mPaint.setColor(Color.parseColor(mValid ? mParameters.getPictureCropColor() : mParameters.getPictureCropWarningColor()));
    }
}
