package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 1.x (not served): the values of one line. Members under the names
 * the app's files use: y(line width), p(line colour), I(fill the area under the line), x(colour
 * of the points' circles), G(fill colour), H(radius of the points' circles), in pixels.
 */
public class LineDataSet extends DataSet<Entry> {

    private float mLineWidth = 1f;

    private boolean mDrawFilled;

    private int mCircleColor = Color.rgb(140, 234, 255);

    private int mFillColor = Color.rgb(140, 234, 255);

    private float mCircleSize = 3f;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void y(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void p(int color) {
        setSingleColor(color);
    }

    public void I(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilled() {
        return mDrawFilled;
    }

    public void x(int color) {
        mCircleColor = color;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public void G(int color) {
        mFillColor = color;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void H(float size) {
        mCircleSize = size;
    }

    public float getCircleSize() {
        return mCircleSize;
    }
}
