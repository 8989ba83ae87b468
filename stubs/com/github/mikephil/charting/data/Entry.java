package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 1.x's Entry (not served): a value at an index of the x values, with
 * the object it stands for.
 */
public class Entry {

    private final float mVal;

    private final int mXIndex;

    private final Object mData;

    public Entry(float val, int xIndex) {
        this(val, xIndex, null);
    }

    public Entry(float val, int xIndex, Object data) {
        mVal = val;
        mXIndex = xIndex;
        mData = data;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public Object getData() {
        return mData;
    }
}
