package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 1.x's DataSet (not served): the entries of one series, their bounds
 * and their colours (one a value, taken in turn; one colour for all by default).
 */
public abstract class DataSet<T extends Entry> {

    private final ArrayList<T> mYVals;

    private final String mLabel;

    private List<Integer> mColors = new ArrayList<>();

    public DataSet(ArrayList<T> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<T>() : yVals;
        mLabel = label;
        mColors.add(Color.BLACK);
    }

    public ArrayList<T> getYVals() {
        return mYVals;
    }

    public String getLabel() {
        return mLabel;
    }

    /** One colour for every value. */
    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    /** One colour a value, in the order of the values. */
    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public int getColor() {
        return getColor(0);
    }

    public int getColor(int index) {
        return mColors.isEmpty() ? Color.BLACK : mColors.get(index % mColors.size());
    }

    /** The smallest value, 0 without entries. */
    public float getYMin() {
        float min = mYVals.isEmpty() ? 0 : Float.MAX_VALUE;
        for (Entry entry : mYVals)
            min = Math.min(min, entry.getVal());
        return min;
    }

    /** The largest value, 0 without entries. */
    public float getYMax() {
        float max = mYVals.isEmpty() ? 0 : -Float.MAX_VALUE;
        for (Entry entry : mYVals)
            max = Math.max(max, entry.getVal());
        return max;
    }

    /** The sum of the values' sizes (their absolute values). */
    public float getYValueSum() {
        float sum = 0;
        for (Entry entry : mYVals)
            sum += Math.abs(entry.getVal());
        return sum;
    }
}
