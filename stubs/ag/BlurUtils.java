/* Stand-in for the blur helper of the blurred-dialog library (not served): called members only.
   It scales the captured screen down and blurs it with a box blur of the given radius. */
package ag;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

public final class BlurUtils {

    private BlurUtils() {
    }

    /**
     * Blurs a capture of the screen. keepActionBar and keepStatusBar say whether the top bars stay
     * in the capture: when false, the layout params are moved below them and the capture cropped.
     * Returns null when there is no capture.
     */
    public static Bitmap blur(Bitmap capture, View view, Activity activity, boolean keepActionBar, boolean keepStatusBar,
                              float downScaleFactor, int radius, FrameLayout.LayoutParams layoutParams) {
        if (capture == null || capture.getWidth() == 0 || capture.getHeight() == 0) {
            return null;
        }
        int top = 0;
        if (!keepStatusBar || !keepActionBar) {
            android.graphics.Rect frame = new android.graphics.Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            top = Math.min(Math.max(frame.top, 0), capture.getHeight() - 1);
            layoutParams.topMargin = top;
        }
        int width = Math.max(1, (int) (capture.getWidth() / downScaleFactor));
        int height = Math.max(1, (int) ((capture.getHeight() - top) / downScaleFactor));
        Bitmap cropped = Bitmap.createBitmap(capture, 0, top, capture.getWidth(), capture.getHeight() - top);
        Bitmap small = Bitmap.createScaledBitmap(cropped, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, width, height, radius);
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return small;
    }

    /** One horizontal then one vertical pass of a box average over 2 * radius + 1 pixels. */
    static void boxBlur(int[] pixels, int width, int height, int radius) {
        int[] tmp = new int[pixels.length];
        pass(pixels, tmp, width, height, radius, 1, width);
        pass(tmp, pixels, height, width, radius, width, 1);
    }

    private static void pass(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
