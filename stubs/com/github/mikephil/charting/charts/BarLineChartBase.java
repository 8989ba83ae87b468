/*
 * Places the axis charts inside fixed pixel margins and maps each value straight onto them. Unlike
 * MPAndroidChart's BarLineChartBase, nothing here pans or zooms the content through a matrix, so a
 * value's place depends only on its value, the range and the view size.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.XLabels;

/**
 * Stand-in for MPAndroidChart 1.x (see {@link Chart}): the charts with axes (lines, bars). The
 * values lie in a content area with the range's labels on its left, the x labels (one every
 * mXAxisLabelModulus values) above or below it, an optional border, background and grids.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    private Paint mGridPaint;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mGridPaint = new Paint();
        mGridPaint.setColor(Color.LTGRAY);
        mGridPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void calcMinMax(boolean fixedValues) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        int count = mData.getXVals().size();
        for (DataSet<? extends Entry> set : mData.getDataSets())
            if (!set.getYVals().isEmpty()) {
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
                count = Math.max(count, set.getYVals().size());
            }
        if (min > max) {
            super.calcMinMax(fixedValues);
            return;
        }
        mYChartMin = min;
        mYChartMax = max;
        mDeltaY = Math.abs(max - min);
        mDeltaX = Math.max(0, count - 1);
    }

    protected float contentLeft() {
        mValuePaint.setTypeface(mYLabels.getTypeface());
        return Math.max(mValuePaint.measureText(mYLabels.format(mYChartMax)), mValuePaint.measureText(mYLabels.format(mYChartMin))) + 8;
    }

    protected float contentTop() {
        return mXLabels.getPosition() == XLabels.XLabelPosition.BOTTOM ? 10 : mXLabels.getTextSize() + 10;
    }

    protected float contentRight() {
        return getWidth() - 10;
    }

    protected float contentBottom() {
        return getHeight() - (mXLabels.getPosition() == XLabels.XLabelPosition.TOP ? 10 : mXLabels.getTextSize() + 10);
    }

    /** The pixel row of a value, raised by the animation's y phase from the lower bound. */
    protected float yPixel(float value) {
        float deltaY = mDeltaY == 0 ? 1 : mDeltaY;
        float bottom = contentBottom();
        return bottom - (bottom - contentTop()) * ((value - mYChartMin) * mPhaseY) / deltaY;
    }

    /** The pixel column of an x index (subclasses place their values). */
    protected abstract float xPixel(int xIndex);

    @Override
    protected void drawData(Canvas canvas) {
        float left = contentLeft(), top = contentTop(), right = contentRight(), bottom = contentBottom();
        if (mDrawGridBackground) {
            mRenderPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mRenderPaint);
        }
        if (mDrawBorder)
            canvas.drawRect(left, top, right, bottom, mGridPaint);
        mValuePaint.setColor(Color.DKGRAY);
        mValuePaint.setTextAlign(Paint.Align.RIGHT);
        // This always draws five range labels at even quarters of the range, whereas the library
        // spaces its labels at a rounded interval worked out from its label count.
        for (int i = 0; i <= 4; i++) {
            float value = mYChartMin + mDeltaY * i / 4f;
            float y = bottom - (bottom - top) * i / 4f;
            canvas.drawText(mYLabels.format(value), left - 4, y + mValuePaint.getTextSize() / 3f, mValuePaint);
            if (mDrawHorizontalGrid)
                canvas.drawLine(left, y, right, y, mGridPaint);
        }
        int step = Math.max(1, mXLabels.mXAxisLabelModulus);
        if (mDrawVerticalGrid)
            for (int i = 0; i <= mDeltaX; i += step)
                canvas.drawLine(xPixel(i), top, xPixel(i), bottom, mGridPaint);
        drawValues(canvas);
        if (mDrawXLabels)
            drawXLabels(canvas, left, right, top, bottom, step);
    }

    private void drawXLabels(Canvas canvas, float left, float right, float top, float bottom, int step) {
        if (mData.getXVals().isEmpty())
            return;
        mValuePaint.setTypeface(mXLabels.getTypeface());
        mValuePaint.setColor(Color.DKGRAY);
        float textSize = mXLabels.getTextSize();
        mValuePaint.setTextSize(textSize);
        float room = (right - left) / Math.max(1f, (mDeltaX + 1) / step);
        if (mXLabels.isAdjustXLabelsEnabled())
            for (String label : mData.getXVals())
                while (textSize > 8 && mValuePaint.measureText(label == null ? "" : label) > room) {
                    textSize -= 1;
                    mValuePaint.setTextSize(textSize);
                }
        float baseline = mXLabels.getPosition() == XLabels.XLabelPosition.TOP ? top - 4 : bottom + textSize + 2;
        mValuePaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < mData.getXVals().size(); i += step) {
            String label = mData.getXVals().get(i) == null ? "" : mData.getXVals().get(i);
            float width = mValuePaint.measureText(label);
            float x = mXLabels.isCenterXLabelTextEnabled() ? xPixel(i) - width / 2f : xPixel(i);
            if (mXLabels.isAvoidFirstLastClippingEnabled())
                x = Math.max(left, Math.min(right - width, x));
            canvas.drawText(label, x, baseline, mValuePaint);
        }
        mValuePaint.setTextSize(20);
    }

    /** Draws the data sets' values in the content area. */
    protected abstract void drawValues(Canvas canvas);
}
