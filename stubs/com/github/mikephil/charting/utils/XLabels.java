package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/**
 * Stand-in for MPAndroidChart 1.x (not served): the labels of the x axis of a line or bar chart.
 * Members under the names the app's files use: the field g (one label drawn every g values),
 * d(text size in pixels), l(keep the first and last labels inside the chart), m(centre each
 * label under its value), k(shrink the labels' text until they fit side by side).
 */
public class XLabels {

    public enum XLabelPosition { TOP, BOTTOM }

    /** One label is drawn every g values (the chart computes it unless a subclass sets it). */
    public int g = 1;

    private XLabelPosition mPosition = XLabelPosition.TOP;

    private Typeface mTypeface;

    private float mTextSize = 24f;

    private boolean mAvoidClipping;

    private boolean mCentered;

    private boolean mAdjustToWidth;

    public void setPosition(XLabelPosition position) {
        mPosition = position;
    }

    public XLabelPosition getPosition() {
        return mPosition;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    /** The labels' text size, in pixels. */
    public void d(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /** Keeps the first and last labels inside the chart instead of centring them on their value. */
    public void l(boolean avoidClipping) {
        mAvoidClipping = avoidClipping;
    }

    public boolean isAvoidClipping() {
        return mAvoidClipping;
    }

    /** Centres each label under its value (else the label starts at its value). */
    public void m(boolean centered) {
        mCentered = centered;
    }

    public boolean isCentered() {
        return mCentered;
    }

    /** Shrinks the labels' text until the widest fits in the room of one value. */
    public void k(boolean adjustToWidth) {
        mAdjustToWidth = adjustToWidth;
    }

    public boolean isAdjustToWidth() {
        return mAdjustToWidth;
    }
}
