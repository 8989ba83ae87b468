package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart 1.x's BarData (not served): the x values (labels) and the bars.
 */
public class BarData extends ChartData<BarDataSet> {

    public BarData(ArrayList<String> xVals, BarDataSet dataSet) {
        super(xVals, listOf(dataSet));
    }
}
