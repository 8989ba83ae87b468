package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.LimitLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 1.x (not served): the lines of a line chart and its limit lines.
 */
public class LineData extends ChartData<LineDataSet> {

    private final List<LimitLine> mLimitLines = new ArrayList<>();

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    @Override
    public float getYMax() {
        float max = super.getYMax();
        for (LimitLine line : mLimitLines) {
            max = Math.max(max, line.getLimit());
        }
        return max;
    }
}
