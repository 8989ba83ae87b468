package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart 1.x (not served): a horizontal line drawn across a line chart at one
 * value, labelled with that value on the side given. Members under the names the app's files use:
 * g(dashed) and i(colour).
 */
public class LimitLine {

    /** Where the value's label goes: the left or the right end of the line. */
    public enum a_2 { LEFT, RIGHT }

    private final float mLimit;

    private boolean mDashed = true;

    private int mLineColor = Color.RED;

    private a_2 mLabelPosition = a_2.RIGHT;

    public LimitLine(float limit) {
        mLimit = limit;
    }

    public float getLimit() {
        return mLimit;
    }

    /** Draws the line dashed (true, the default) or solid. */
    public void g(boolean dashed) {
        mDashed = dashed;
    }

    public boolean isDashed() {
        return mDashed;
    }

    /** The line's colour. */
    public void i(int color) {
        mLineColor = color;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void setLabelPosition(a_2 position) {
        mLabelPosition = position;
    }

    public a_2 getLabelPosition() {
        return mLabelPosition;
    }
}
