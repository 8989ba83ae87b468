package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart 1.x's LimitLine (not served): a horizontal line drawn across a line
 * chart at one value, in its colour, with the value written at the end given (unless told not to).
 */
public class LimitLine {

    public enum LimitLabelPosition { LEFT, RIGHT }

    private final float mLimit;

    private boolean mDrawValue = true;

    private int mLineColor = Color.RED;

    private LimitLabelPosition mLabelPosition = LimitLabelPosition.RIGHT;

    public LimitLine(float limit) {
        mLimit = limit;
    }

    public float getLimit() {
        return mLimit;
    }

    public void setDrawValue(boolean enabled) {
        mDrawValue = enabled;
    }

    public boolean isDrawValueEnabled() {
        return mDrawValue;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void setLabelPosition(LimitLabelPosition position) {
        mLabelPosition = position;
    }

    public LimitLabelPosition getLabelPosition() {
        return mLabelPosition;
    }
}
