package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/** Stand-in for MPAndroidChart 1.x's YLabels: the look and the text of the y labels. */
public class YLabels {

    private Typeface mTypeface;

    private ValueFormatter mFormatter;

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setFormatter(ValueFormatter formatter) {
        mFormatter = formatter;
    }

    /** A value's text: the formatter's, else the value with two decimals. */
    public String format(float value) {
        return mFormatter != null ? mFormatter.getFormattedValue(value) : String.format(java.util.Locale.ROOT, "%.2f", value);
    }
}
