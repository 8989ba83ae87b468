package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/** Stand-in for MPAndroidChart 1.x's XLabels: where the x labels go, and one label every modulus values. */
public class XLabels {

    public enum XLabelPosition { TOP, BOTTOM, BOTH_SIDED }

    public int mXAxisLabelModulus = 1;

    private XLabelPosition mPosition = XLabelPosition.TOP;

    private Typeface mTypeface;

    private boolean mCenterXLabelText;

    private boolean mAdjustXLabels = true;

    public void setPosition(XLabelPosition position) {
        mPosition = position;
    }

    public XLabelPosition getPosition() {
        return mPosition;
    }

    public void setCenterXLabelText(boolean center) {
        mCenterXLabelText = center;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setAdjustXLabels(boolean adjust) {
        mAdjustXLabels = adjust;
    }
}
