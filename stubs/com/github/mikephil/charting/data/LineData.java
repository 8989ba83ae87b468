package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.LimitLine;

import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart 1.x's LineData (not served): the x values (labels), the lines over
 * them and the limit lines across.
 */
public class LineData extends ChartData<LineDataSet> {

    private final ArrayList<LimitLine> mLimitLines = new ArrayList<>();

    public LineData(ArrayList<String> xVals, ArrayList<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public ArrayList<LimitLine> getLimitLines() {
        return mLimitLines;
    }
}
