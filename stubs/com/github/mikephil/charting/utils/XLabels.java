package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/**
 * Stand-in for MPAndroidChart 1.x's XLabels: where the x labels go, one label every modulus
 * values, their text size, centred under their value or not, kept inside the chart at both ends
 * or not, and shrunk to fit side by side or not.
 */
public class XLabels {

    public enum XLabelPosition { TOP, BOTTOM, BOTH_SIDED }

    public int mXAxisLabelModulus = 1;

    private XLabelPosition mPosition = XLabelPosition.TOP;

    private Typeface mTypeface;

    private float mTextSize = 20f;

    private boolean mCenterXLabelText;

    private boolean mAdjustXLabels = true;

    private boolean mAvoidFirstLastClipping;

    public void setPosition(XLabelPosition position) {
        mPosition = position;
    }

    public XLabelPosition getPosition() {
        return mPosition;
    }

    public void setCenterXLabelText(boolean center) {
        mCenterXLabelText = center;
    }

    public boolean isCenterXLabelTextEnabled() {
        return mCenterXLabelText;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    /** The labels' text size, in pixels. */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /** Shrinks the labels' text until the widest fits in the room of its values. */
    public void setAdjustXLabels(boolean adjust) {
        mAdjustXLabels = adjust;
    }

    public boolean isAdjustXLabelsEnabled() {
        return mAdjustXLabels;
    }

    /** Keeps the first and last labels inside the chart. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }
}
