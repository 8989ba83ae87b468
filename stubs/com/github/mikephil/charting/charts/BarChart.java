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
 * Stand-in for MPAndroidChart 1.x (not served): draws one bar a value, in the colour of its index,
 * from zero to the value, with a grey shadow to the top when asked and a light front and side
 * when drawn in 3D; a highlighted bar is drawn darker.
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

    @Override
    protected void drawValues(Canvas canvas) {
        float space = xStep() * 0.15f;
        for (int setIndex = 0; setIndex < mData.getDataSets().size(); setIndex++) {
            BarDataSet set = mData.getDataSets().get(setIndex);
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry entry = set.getEntries().get(i);
                float left = offsetLeft() + xStep() * entry.getXIndex() + space;
                float right = left + xStep() - 2 * space;
                if (mDrawBarShadow) {
                    mRenderPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, offsetTop(), right, offsetTop() + contentHeight(), mRenderPaint);
                }
                int color = set.getColor(i);
                if (isHighlighted(setIndex, entry.getXIndex())) {
                    color = Color.rgb(Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4);
                }
                mRenderPaint.setColor(color);
                float top = Math.min(yPixel(entry.getVal()), yPixel(0f));
                float bottom = Math.max(yPixel(entry.getVal()), yPixel(0f));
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

    /** The bar under the tapped x position. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (x < offsetLeft() || x > offsetLeft() + contentWidth()) {
            return null;
        }
        return new Highlight((int) ((x - offsetLeft()) / xStep()), 0);
    }
}
