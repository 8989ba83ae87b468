package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart 1.x's BarDataSet (not served): the values of a series of bars.
 */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(ArrayList<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
