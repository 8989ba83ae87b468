package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;

/** Stand-in for MPAndroidChart 1.x's LineDataSet: the entries of one line, its bounds and look. */
public class LineDataSet {

    private final ArrayList<Entry> mYVals;

    private final String mLabel;

    private int mColor = Color.BLACK;

    private float mLineWidth = 1f;

    private boolean mDrawCircles = true;

    public LineDataSet(ArrayList<Entry> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<Entry>() : yVals;
        mLabel = label;
    }

    public ArrayList<Entry> getYVals() {
        return mYVals;
    }

    public String getLabel() {
        return mLabel;
    }

    /** The smallest value, 0 without entries. */
    public float getYMin() {
        float min = mYVals.isEmpty() ? 0 : Float.MAX_VALUE;
        for (Entry entry : mYVals)
            min = Math.min(min, entry.getVal());
        return min;
    }

    /** The largest value, 0 without entries. */
    public float getYMax() {
        float max = mYVals.isEmpty() ? 0 : -Float.MAX_VALUE;
        for (Entry entry : mYVals)
            max = Math.max(max, entry.getVal());
        return max;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawCircles(boolean drawCircles) {
        mDrawCircles = drawCircles;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }
}
