package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Highlight;

/**
 * Stand-in for MPAndroidChart 1.x's BarChart (see {@link Chart}): one bar a value, in the colour
 * of its index, from the range's lower bound (zero when it starts at zero) to the value, each in
 * its own slot; with a grey shadow up to the top when asked, a light top and side when drawn in 3D,
 * and darker when highlighted.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow;

    private boolean m3DEnabled;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mDrawBarShadow = true;
        m3DEnabled = true;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void set3DEnabled(boolean enabled) {
        m3DEnabled = enabled;
    }

    private float slot() {
        return (contentRight() - contentLeft()) / (mDeltaX + 1);
    }

    @Override
    protected float xPixel(int xIndex) {
        return contentLeft() + slot() * (xIndex + 0.5f);
    }

    @Override
    protected void drawValues(Canvas canvas) {
        float space = slot() * 0.15f;
        for (int setIndex = 0; setIndex < mData.getDataSets().size(); setIndex++) {
            BarDataSet set = mData.getDataSets().get(setIndex);
            for (int i = 0; i < set.getYVals().size(); i++) {
                BarEntry entry = set.getYVals().get(i);
                float left = contentLeft() + slot() * entry.getXIndex() + space;
                float right = left + slot() - 2 * space;
                if (mDrawBarShadow) {
                    mRenderPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, contentTop(), right, contentBottom(), mRenderPaint);
                }
                int color = set.getColor(i);
                if (isHighlighted(setIndex, entry.getXIndex()))
                    color = Color.rgb(Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4);
                mRenderPaint.setColor(color);
                float base = yPixel(Math.max(mYChartMin, Math.min(mYChartMax, 0)));
                float top = Math.min(yPixel(entry.getVal()), base);
                float bottom = Math.max(yPixel(entry.getVal()), base);
                canvas.drawRect(left, top, right, bottom, mRenderPaint);
                if (m3DEnabled) {
                    float depth = space * 0.6f;
                    mRenderPaint.setColor(Color.argb(90, 255, 255, 255));
                    canvas.drawRect(left, top - depth, right + depth, top, mRenderPaint);
                    canvas.drawRect(right, top - depth, right + depth, bottom, mRenderPaint);
                }
            }
        }
    }

    /** The bar of the slot under the tapped point. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (x < contentLeft() || x > contentRight())
            return null;
        return new Highlight((int) ((x - contentLeft()) / slot()), 0);
    }
}
