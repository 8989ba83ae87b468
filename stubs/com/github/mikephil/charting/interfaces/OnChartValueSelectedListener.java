package com.github.mikephil.charting.interfaces;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart 1.x (not served): hears a tap on a value of a chart.
 */
public interface OnChartValueSelectedListener {

    /** A tap landed on the value e of the data set of index dataSetIndex. */
    void onValueSelected(Entry e, int dataSetIndex);

    /** A tap landed on no value. */
    void onNothingSelected();
}
