package com.github.mikephil.charting.utils;

/** Stand-in for MPAndroidChart 1.x's ValueFormatter: the text of a value on an axis. */
public interface ValueFormatter {
    String getFormattedValue(float value);
}
