package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/**
 * Stand-in for MPAndroidChart 1.x (not served): the labels of the value axis of a line or bar chart.
 */
public class YLabels {

    private Typeface mTypeface;

    private ValueFormatter mValueFormatter;

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The label of a value: the formatter's, else the value without decimals. */
    public String format(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value) : String.valueOf(Math.round(value));
    }
}
