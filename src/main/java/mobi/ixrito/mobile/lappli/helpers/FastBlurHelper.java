package mobi.ixrito.mobile.lappli.helpers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Blurs a snapshot of a view: the picture is scaled down, then each pixel takes the mean colour
 * of the square of pixels around it (a box blur, run horizontally then vertically), which is fast
 * on the small picture. The blurred picture is drawn scaled back up over the view.
 */
public final class FastBlurHelper {

    private FastBlurHelper() {
    }

    /**
     * @param bkg             the snapshot of the view
     * @param view            the view blurred
     * @param activity        its activity (for the window's visible frame), or null
     * @param belowStatusBar  true to leave out the status bar at the top of the snapshot
     * @param belowActionBar  true to also leave out the action bar under it
     * @param downScaleFactor how many times smaller the blurred picture is than the snapshot
     * @param radius          the blur radius, in pixels of the small picture
     * @param layoutParams    set to the view's size, to lay the blurred picture over it
     * @return the blurred picture, or null when there is nothing to blur
     */
    public static Bitmap blurGenToBitmap(Bitmap bkg, View view, Activity activity, boolean belowStatusBar,
                                         boolean belowActionBar, float downScaleFactor, int radius,
                                         FrameLayout.LayoutParams layoutParams) {
        if (bkg == null || bkg.getWidth() == 0 || bkg.getHeight() == 0) {
            return null;
        }
        int top = 0;
        if (activity != null && (belowStatusBar || belowActionBar)) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            top = frame.top;
            if (belowActionBar && activity.getActionBar() != null) {
                top += activity.getActionBar().getHeight();
            }
            top = Math.min(top, bkg.getHeight() - 1);
        }
        int width = Math.max(1, (int) (bkg.getWidth() / downScaleFactor));
        int height = Math.max(1, (int) ((bkg.getHeight() - top) / downScaleFactor));
        Bitmap source = Bitmap.createBitmap(bkg, 0, top, bkg.getWidth(), bkg.getHeight() - top);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap blurred = small.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        blurred.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, width, height, radius, true);
        boxBlur(pixels, width, height, radius, false);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        if (layoutParams != null && view != null) {
            layoutParams.width = view.getWidth();
            layoutParams.height = view.getHeight() - top;
            layoutParams.topMargin = top;
        }
        return blurred;
    }

    /** One pass of the box blur, along the rows or along the columns. */
    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean alongRows) {
        int lines = alongRows ? height : width;
        int length = alongRows ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[alongRows ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = line[k];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                pixels[alongRows ? l * width + i : i * width + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
