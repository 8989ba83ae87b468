package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart 1.x (not served): turns an axis value into its label.
 */
public interface ValueFormatter {

    String getFormattedValue(float value);
}
