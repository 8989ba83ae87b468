package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 1.x (not served): the value of one bar.
 */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex, Object data) {
        super(val, xIndex, data);
    }
}
