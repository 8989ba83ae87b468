package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart 1.x (not served): the value drawn highlighted, by its x index and the
 * index of its data set.
 */
public class Highlight {

    private final int mXIndex;

    private final int mDataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        mXIndex = xIndex;
        mDataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
