/* Stand-in for the engine of the blurred-dialog library (not served): called members only.
   While a dialog shows, a blurred capture of the activity lies over its content. */
package sd;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ag.BlurUtils;

public class BlurEngine {
    private Activity activity;
    private ImageView blurredView;
    private int blurRadius = 4;
    private float downScaleFactor = 4.0f;
    private boolean blurActionBar;

    public BlurEngine(Activity activity) {
        this.activity = activity;
    }

    public void onAttach(Activity activity) {
        this.activity = activity;
    }

    /** Lays the blurred capture over the activity, unless a retained dialog already has one. */
    public void onResume(boolean retainedInstance) {
        if (activity == null || (blurredView != null && retainedInstance)) {
            return;
        }
        removeBlurredView();
        View decorView = activity.getWindow().getDecorView();
        if (decorView.getWidth() == 0 || decorView.getHeight() == 0) {
            return;
        }
        Bitmap capture = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        decorView.draw(new android.graphics.Canvas(capture));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Bitmap blurred = BlurUtils.blur(capture, decorView, activity, blurActionBar, false, downScaleFactor, blurRadius, params);
        capture.recycle();
        if (blurred != null) {
            blurredView = new ImageView(activity);
            blurredView.setScaleType(ImageView.ScaleType.FIT_XY);
            blurredView.setImageBitmap(blurred);
            ((ViewGroup) decorView).addView(blurredView, params);
        }
    }

    public void onDismiss() {
        removeBlurredView();
    }

    public void onDetach() {
        removeBlurredView();
        activity = null;
    }

    private void removeBlurredView() {
        if (blurredView != null && blurredView.getParent() != null) {
            ((ViewGroup) blurredView.getParent()).removeView(blurredView);
        }
        blurredView = null;
    }

    public void setBlurRadius(int radius) {
        blurRadius = radius;
    }

    public void setDownScaleFactor(float factor) {
        downScaleFactor = factor;
    }

    /** RenderScript is not used: the blur runs on the CPU. */
    public void setUseRenderScript(boolean useRenderScript) {
    }

    /**
     * The flag is ignored in this stub, whereas the library's engine uses it to turn on debug
     * output for the blur.
     */
    public void setDebugEnabled(boolean enabled) {
    }

    public void setBlurActionBar(boolean blurActionBar) {
        this.blurActionBar = blurActionBar;
    }
}
