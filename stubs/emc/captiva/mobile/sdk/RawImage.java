/* Stand-in for the part of the EMC Captiva capture SDK that the tree lacks (not served; its image engine is a native library): called members only. */
package emc.captiva.mobile.sdk;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.Arrays;

/**
 * An image in memory (ARGB pixels) and the processing that the SDK's native engine does on it:
 * filters, the document's quadrilateral, quality measures. Written in plain Java here.
 */
class RawImage {
    /** The largest side that processing accepts. */
    private static final int MAX_SIDE = 10000;
    /** How far (0-255 per channel, summed) a pixel must stand from the border to be the document. */
    private static final int DOCUMENT_CONTRAST = 60;

    private int mWidth;
    private int mHeight;
    private int[] mPixels = new int[0];
    private boolean mBinary;
    private boolean mGray;

    RawImage() {
    }

    RawImage(RawImage other) {
        set(other.mWidth, other.mHeight, Arrays.copyOf(other.mPixels, other.mPixels.length));
        mBinary = other.mBinary;
        mGray = other.mGray;
    }

    RawImage(int width, int height, int[] pixels) {
        set(width, height, pixels);
    }

    /** The licence server can't be had: no key is ever accepted. */
    static boolean addLicenseKey(String applicationId, String licenseKey) {
        return false;
    }

    /** A camera picture comes as JPEG already: its bytes are the image's encoded form. */
    static byte[] toBytes(byte[] imageData) {
        return imageData;
    }

    private void set(int width, int height, int[] pixels) {
        mWidth = width;
        mHeight = height;
        mPixels = pixels;
    }

    int getWidth() {
        return mWidth;
    }

    int getHeight() {
        return mHeight;
    }

    int[] getPixels() {
        return mPixels;
    }

    /** Non-zero while the image holds pixels, like the native handle it stands for. */
    long getAddress() {
        return mPixels.length > 0 ? System.identityHashCode(mPixels) | 1L : 0L;
    }

    void free() {
        set(0, 0, new int[0]);
    }

    boolean isBinary() {
        return mBinary;
    }

    boolean isGray() {
        return mGray || mBinary;
    }

    boolean checkProcessingConstraints() {
        return mWidth > 0 && mHeight > 0 && mWidth <= MAX_SIDE && mHeight <= MAX_SIDE;
    }

    Bitmap getBitmap() {
        return Bitmap.createBitmap(mPixels, mWidth, mHeight, Bitmap.Config.ARGB_8888);
    }

    private static int luminance(int argb) {
        return (((argb >> 16) & 0xff) * 299 + ((argb >> 8) & 0xff) * 587 + (argb & 0xff) * 114) / 1000;
    }

    private static int gray(int value) {
        int v = Math.max(0, Math.min(255, value));
        return 0xff000000 | (v << 16) | (v << 8) | v;
    }

    void grayscale() {
        for (int i = 0; i < mPixels.length; i++) {
            mPixels[i] = gray(luminance(mPixels[i]));
        }
        mGray = true;
    }

    /** Black where a pixel is darker than its neighbourhood's mean less the blackness. */
    void adaptiveThreshold(boolean force, int blackness) {
        if (mBinary && !force) {
            return;
        }
        long[] integral = new long[(mWidth + 1) * (mHeight + 1)];
        for (int y = 0; y < mHeight; y++) {
            long row = 0;
            for (int x = 0; x < mWidth; x++) {
                row += luminance(mPixels[y * mWidth + x]);
                integral[(y + 1) * (mWidth + 1) + x + 1] = integral[y * (mWidth + 1) + x + 1] + row;
            }
        }
        int radius = Math.max(1, Math.min(mWidth, mHeight) / 16);
        int[] out = new int[mPixels.length];
        for (int y = 0; y < mHeight; y++) {
            int y0 = Math.max(0, y - radius), y1 = Math.min(mHeight, y + radius + 1);
            for (int x = 0; x < mWidth; x++) {
                int x0 = Math.max(0, x - radius), x1 = Math.min(mWidth, x + radius + 1);
                long sum = integral[y1 * (mWidth + 1) + x1] - integral[y0 * (mWidth + 1) + x1]
                        - integral[y1 * (mWidth + 1) + x0] + integral[y0 * (mWidth + 1) + x0];
                long mean = sum / ((long) (x1 - x0) * (y1 - y0));
                out[y * mWidth + x] = gray(luminance(mPixels[y * mWidth + x]) < mean - blackness ? 0 : 255);
            }
        }
        mPixels = out;
        mBinary = true;
    }

    /** Contrast and brightness, each from -255 to 255. */
    void contrastBrightness(int contrast, int brightness) {
        double factor = (259.0 * (contrast + 255)) / (255.0 * (259 - contrast));
        for (int i = 0; i < mPixels.length; i++) {
            int p = mPixels[i];
            int r = clamp(factor * (((p >> 16) & 0xff) - 128) + 128 + brightness);
            int g = clamp(factor * (((p >> 8) & 0xff) - 128) + 128 + brightness);
            int b = clamp(factor * ((p & 0xff) - 128) + 128 + brightness);
            mPixels[i] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
        }
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    /** Removes specks: each channel takes the median of its neighbourhood (of the speck size, at least 1). */
    void removeNoise(int noiseSize, int spaceSize) {
        int radius = Math.max(1, noiseSize / 2);
        int[] out = new int[mPixels.length];
        int[][] window = new int[3][(2 * radius + 1) * (2 * radius + 1)];
        for (int y = 0; y < mHeight; y++) {
            for (int x = 0; x < mWidth; x++) {
                int n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        int sx = Math.max(0, Math.min(mWidth - 1, x + dx));
                        int sy = Math.max(0, Math.min(mHeight - 1, y + dy));
                        int p = mPixels[sy * mWidth + sx];
                        window[0][n] = (p >> 16) & 0xff;
                        window[1][n] = (p >> 8) & 0xff;
                        window[2][n++] = p & 0xff;
                    }
                }
                int argb = mPixels[y * mWidth + x] & 0xff000000;
                for (int c = 0; c < 3; c++) {
                    Arrays.sort(window[c], 0, n);
                    argb |= window[c][n / 2] << (16 - 8 * c);
                }
                out[y * mWidth + x] = argb;
            }
        }
        mPixels = out;
    }

    void crop(Rect rect) {
        Rect r = new Rect(rect);
        if (!r.intersect(0, 0, mWidth, mHeight) || r.isEmpty()) {
            return;
        }
        int[] out = new int[r.width() * r.height()];
        for (int y = 0; y < r.height(); y++) {
            System.arraycopy(mPixels, (r.top + y) * mWidth + r.left, out, y * r.width(), r.width());
        }
        set(r.width(), r.height(), out);
    }

    /** A side given as 0 keeps the aspect of the other; both 0 leave the image as it is. */
    void resize(int width, int height) {
        if (width <= 0 && height <= 0) {
            return;
        }
        if (width <= 0) {
            width = Math.max(1, mWidth * height / mHeight);
        } else if (height <= 0) {
            height = Math.max(1, mHeight * width / mWidth);
        }
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            int sy = Math.min(mHeight - 1, (int) ((long) y * mHeight / height));
            for (int x = 0; x < width; x++) {
                out[y * width + x] = mPixels[sy * mWidth + Math.min(mWidth - 1, (int) ((long) x * mWidth / width))];
            }
        }
        set(width, height, out);
    }

    /** Turns the image clockwise by 90, 180 or 270 degrees. */
    void rotate(int degrees) {
        int turns = (degrees / 90) % 4;
        for (int t = 0; t < turns; t++) {
            int[] out = new int[mPixels.length];
            for (int y = 0; y < mHeight; y++) {
                for (int x = 0; x < mWidth; x++) {
                    out[x * mHeight + (mHeight - 1 - y)] = mPixels[y * mWidth + x];
                }
            }
            set(mHeight, mWidth, out);
        }
    }

    /** The bounds of what stands out from the border's colour: the document, or null. */
    private Rect findDocument() {
        if (mWidth < 3 || mHeight < 3) {
            return null;
        }
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < mWidth; x++) {
            for (int y : new int[]{0, mHeight - 1}) {
                int p = mPixels[y * mWidth + x];
                r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; n++;
            }
        }
        for (int y = 0; y < mHeight; y++) {
            for (int x : new int[]{0, mWidth - 1}) {
                int p = mPixels[y * mWidth + x];
                r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; n++;
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        int left = mWidth, top = mHeight, right = -1, bottom = -1;
        for (int y = 0; y < mHeight; y++) {
            for (int x = 0; x < mWidth; x++) {
                int p = mPixels[y * mWidth + x];
                int d = Math.abs(((p >> 16) & 0xff) - br) + Math.abs(((p >> 8) & 0xff) - bg) + Math.abs((p & 0xff) - bb);
                if (d > DOCUMENT_CONTRAST) {
                    left = Math.min(left, x); right = Math.max(right, x);
                    top = Math.min(top, y); bottom = Math.max(bottom, y);
                }
            }
        }
        return right < 0 ? null : new Rect(left, top, right + 1, bottom + 1);
    }

    /** The document's corners as x0, y0 ... x3, y3 (top left, top right, bottom right, bottom left), or null. */
    int[] findQuadrilateral() {
        Rect d = findDocument();
        if (d == null) {
            return null;
        }
        return new int[]{d.left, d.top, d.right - 1, d.top, d.right - 1, d.bottom - 1, d.left, d.bottom - 1};
    }

    /** Crops to the document, widened by the padding (a fraction of its size). */
    void autoCrop(float padding) {
        Rect d = findDocument();
        if (d != null) {
            int px = (int) (d.width() * padding), py = (int) (d.height() * padding);
            crop(new Rect(d.left - px, d.top - py, d.right + px, d.bottom + py));
        }
    }

    /** The centred rectangle of the given fractions of the image: left, top, right, bottom. */
    int[] getAutoCropRect(double widthPercent, double heightPercent) {
        int w = (int) (mWidth * widthPercent), h = (int) (mHeight * heightPercent);
        int left = (mWidth - w) / 2, top = (mHeight - h) / 2;
        return new int[]{left, top, left + w, top + h};
    }

    /** Straightens the document found in the image. */
    void perspective() {
        int[] corners = findQuadrilateral();
        if (corners != null) {
            cropToQuadrilateral(corners);
        }
    }

    /** Maps the quadrilateral (top left, top right, bottom right, bottom left) onto a rectangle. */
    void cropToQuadrilateral(int[] c) {
        // The corners are pixels: a side from x 20 to x 59 is 40 pixels long.
        int width = (int) Math.round(Math.max(Math.hypot(c[2] - c[0], c[3] - c[1]), Math.hypot(c[4] - c[6], c[5] - c[7]))) + 1;
        int height = (int) Math.round(Math.max(Math.hypot(c[6] - c[0], c[7] - c[1]), Math.hypot(c[4] - c[2], c[5] - c[3]))) + 1;
        if (width < 1 || height < 1) {
            return;
        }
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            double v = height == 1 ? 0 : (double) y / (height - 1);
            for (int x = 0; x < width; x++) {
                double u = width == 1 ? 0 : (double) x / (width - 1);
                double sx = (1 - u) * (1 - v) * c[0] + u * (1 - v) * c[2] + u * v * c[4] + (1 - u) * v * c[6];
                double sy = (1 - u) * (1 - v) * c[1] + u * (1 - v) * c[3] + u * v * c[5] + (1 - u) * v * c[7];
                int ix = Math.max(0, Math.min(mWidth - 1, (int) Math.round(sx)));
                int iy = Math.max(0, Math.min(mHeight - 1, (int) Math.round(sy)));
                out[y * width + x] = mPixels[iy * mWidth + ix];
            }
        }
        set(width, height, out);
    }

    /** One pixel of each factor × factor block, gray, into out. */
    void decimateToGray(int factor, RawImage out) {
        int width = Math.max(1, mWidth / factor), height = Math.max(1, mHeight / factor);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = gray(luminance(mPixels[Math.min(mHeight - 1, y * factor) * mWidth + Math.min(mWidth - 1, x * factor)]));
            }
        }
        out.set(width, height, pixels);
        out.mGray = true;
    }

    /** How alike two images are, from 0 to 1 (1: the same). */
    double compareTo(RawImage other) {
        RawImage resized = new RawImage(other);
        resized.resize(mWidth, mHeight);
        long diff = 0;
        for (int i = 0; i < mPixels.length; i++) {
            diff += Math.abs(luminance(mPixels[i]) - luminance(resized.mPixels[i]));
        }
        return mPixels.length == 0 ? 0 : 1.0 - (double) diff / (255.0 * mPixels.length);
    }

    /** Score from 0 to 100 of one measure (CaptureImage.MEASURE_QUALITY_KINDS order). */
    private int measure(int kind) {
        switch (kind) {
            case 1: { // glare: the share of pixels that are not burnt white
                int burnt = 0;
                for (int p : mPixels) {
                    if (luminance(p) >= 250) burnt++;
                }
                return mPixels.length == 0 ? 0 : 100 - burnt * 100 / mPixels.length;
            }
            case 2: // quadrilateral: the share of the picture the document fills
            case 3: { // perspective: the same here, a document found square to the picture
                Rect d = findDocument();
                return d == null ? 0 : (int) ((long) d.width() * d.height() * 100 / ((long) mWidth * mHeight));
            }
            default:
                return 100;
        }
    }

    /** The lowest score of the given measures; the values are their thresholds, unused here. */
    int measureQuality(int[] keys, int[] values) {
        int result = 100;
        for (int key : keys) {
            result = Math.min(result, measure(key));
        }
        return result;
    }

    /** -1 when every measure reaches its threshold, else the index of the first that doesn't; corners get the document's. */
    int testQuality(int[] measures, int[] thresholds, int[] corners) {
        int[] quad = findQuadrilateral();
        if (quad != null) {
            System.arraycopy(quad, 0, corners, 0, 8);
        }
        if (measures != null) {
            for (int i = 0; i < measures.length; i++) {
                if (measure(measures[i]) < thresholds[i]) {
                    return i;
                }
            }
        }
        return -1;
    }
}
