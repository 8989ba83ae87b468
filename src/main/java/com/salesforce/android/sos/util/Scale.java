package com.salesforce.android.sos.util;

/**
 * An immutable pair of scale factors, one per axis.
 */
public class Scale {
    private final float mXScale;
    private final float mYScale;

    private Scale(float xScale, float yScale) {
        mXScale = xScale;
        mYScale = yScale;
    }

    public static Scale create(float scale) {
        return new Scale(scale, scale);
    }

    public static Scale create(float xScale, float yScale) {
        return new Scale(xScale, yScale);
    }

    public float getXScale() {
        return mXScale;
    }

    public float getYScale() {
        return mYScale;
    }

    /** The scale that undoes this one. */
    public Scale invert() {
        return new Scale(1f / mXScale, 1f / mYScale);
    }
}
