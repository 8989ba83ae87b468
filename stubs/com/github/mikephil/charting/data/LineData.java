package com.github.mikephil.charting.data;

import java.util.ArrayList;

/** Stand-in for MPAndroidChart 1.x's LineData: the x values (labels) and the lines over them. */
public class LineData {

    private final ArrayList<String> mXVals;

    private final ArrayList<LineDataSet> mDataSets;

    public LineData(ArrayList<String> xVals, ArrayList<LineDataSet> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<LineDataSet>() : dataSets;
    }

    public ArrayList<String> getXVals() {
        return mXVals;
    }

    public ArrayList<LineDataSet> getDataSets() {
        return mDataSets;
    }
}
