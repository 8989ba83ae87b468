/*
 * Immutable float width and height with no arithmetic of its own; CoordinateF.plus reads one as an
 * offset to add to a point.
 */
package com.salesforce.android.sos.util;

/**
 * An immutable width and height in fractional pixels.
 */
public class SizeF {
    private final float mWidth;
    private final float mHeight;

    private SizeF(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public static SizeF create(float width, float height) {
        return new SizeF(width, height);
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
}
