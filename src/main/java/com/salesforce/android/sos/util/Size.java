/*
 * Immutable integer width and height, serialized by Gson as width and height. Every operation
 * returns a new Size, and equality compares both sides.
 */
package com.salesforce.android.sos.util;

import android.graphics.Rect;

import com.google.gson.annotations.SerializedName;

/**
 * An immutable width and height in pixels.
 */
public class Size {
    @SerializedName("width")
    private final int mWidth;
    @SerializedName("height")
    private final int mHeight;

    private Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public static Size create(int width, int height) {
        return new Size(width, height);
    }

    public static Size create(Rect rect) {
        return new Size(rect.width(), rect.height());
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public boolean isHorizontal() {
        // Only a strictly wider size counts; a square is not horizontal.
        return mWidth > mHeight;
    }

    /** The same size turned a quarter: width and height swapped. */
    public Size rotate() {
        return new Size(mHeight, mWidth);
    }

    public Size plus(int width, int height) {
        return new Size(mWidth + width, mHeight + height);
    }

    public Size scale(Scale scale) {
        // Each side is scaled and rounded to the nearest int, with halves rounding up; 101 × 0.5 =
        // 50.5 becomes 51.
        return new Size(Math.round(mWidth * scale.getXScale()), Math.round(mHeight * scale.getYScale()));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Size)) {
            return false;
        }
        Size other = (Size) o;
        return mWidth == other.mWidth && mHeight == other.mHeight;
    }

    @Override
    public int hashCode() {
        // Uses the same scheme as Coordinate, so 0x31 and 1x0 share a hash.
        return 31 * mWidth + mHeight;
    }

    @Override
    public String toString() {
        // Prints in the form 1080x1920.
        return mWidth + "x" + mHeight;
    }
}
