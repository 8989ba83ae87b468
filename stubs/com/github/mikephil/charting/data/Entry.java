package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart 1.x's Entry: a value at an index of the x values. */
public class Entry {

    private final float mVal;

    private final int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
