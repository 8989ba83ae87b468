package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 1.x (not served): the values of one series, with its colours (one a
 * value, taken in turn).
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> mEntries;

    private final String mLabel;

    private List<Integer> mColors = new ArrayList<>();

    public DataSet(List<T> entries, String label) {
        mEntries = entries != null ? entries : new ArrayList<T>();
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getEntries() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    /** Sets one colour for every value. */
    protected void setSingleColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public int getColor(int index) {
        return mColors.isEmpty() ? Color.BLACK : mColors.get(index % mColors.size());
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T entry : mEntries) {
            min = Math.min(min, entry.getVal());
        }
        return mEntries.isEmpty() ? 0f : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T entry : mEntries) {
            max = Math.max(max, entry.getVal());
        }
        return mEntries.isEmpty() ? 0f : max;
    }

    public float getYValueSum() {
        float sum = 0f;
        for (T entry : mEntries) {
            sum += Math.abs(entry.getVal());
        }
        return sum;
    }
}
