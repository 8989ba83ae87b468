/*
 * Enum pairing each captured pixel format with its Android format constant and the code given to
 * the video engine.
 */
package com.salesforce.android.sos.capturer;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;

/**
 * Pixel formats of captured frames, with their Android and video engine codes.
 */
public enum VideoFormat {
    NV21(ImageFormat.NV21, 1),
    ARGB(PixelFormat.RGBA_8888, 2);

    private final int mAndroidVideoFormat;
    private final int mAVFormat;

    VideoFormat(int androidVideoFormat, int avFormat) {
        mAndroidVideoFormat = androidVideoFormat;
        mAVFormat = avFormat;
    }

    public int getAndroidVideoFormat() {
        return mAndroidVideoFormat;
    }

    /**
     * Returns the second constructor argument, so NV21 gives 1 and ARGB gives 2.
     */
    public int toAVFormat() {
        return mAVFormat;
    }
}
