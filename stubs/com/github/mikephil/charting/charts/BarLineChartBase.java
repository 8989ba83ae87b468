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
import com.github.mikephil.charting.utils.YLabels;

/**
 * Stand-in for MPAndroidChart 1.x (not served): the charts with axes (lines and bars). The values
 * lie in a content area with the value labels on its left and the x labels above or below it, an
 * optional border and horizontal or vertical grid lines. The stand-in neither drags nor zooms.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    /** Keeps the value range of the first data set drawn when new data comes. */
    protected boolean mFixedYValues;

    protected XLabels mXLabels;

    protected YLabels mYLabels;

    protected float mYChartMin;

    protected float mYChartMax;

    protected boolean mStartAtZero;

    protected boolean mDrawBorder;

    protected boolean mDrawGridBackground;

    protected boolean mDrawVerticalGrid;

    protected boolean mDrawHorizontalGrid;

    protected boolean mDrawXLabels;

    protected boolean mHighlightIndicatorEnabled;

    protected boolean mDragEnabled;

    protected boolean mScaleEnabled;

    protected boolean mDoubleTapToZoomEnabled;

    protected boolean mPinchZoom;

    protected Paint mGridPaint;

    protected Paint mXLabelPaint;

    protected Paint mYLabelPaint;

    private boolean mRangeSet;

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
        // Set here and not as field values: the constructor of Chart calls init() first.
        mXLabels = new XLabels();
        mYLabels = new YLabels();
        mStartAtZero = true;
        mDrawBorder = true;
        mDrawGridBackground = true;
        mDrawVerticalGrid = true;
        mDrawHorizontalGrid = true;
        mDrawXLabels = true;
        mHighlightIndicatorEnabled = true;
        mDragEnabled = true;
        mScaleEnabled = true;
        mDoubleTapToZoomEnabled = true;
        mPinchZoom = false;
        mFixedYValues = false;
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mXLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXLabelPaint.setColor(Color.BLACK);
        mYLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mYLabelPaint.setColor(Color.BLACK);
        mYLabelPaint.setTextSize(10f * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void prepare() {
        if (mData == null || (mFixedYValues && mRangeSet)) {
            return;
        }
        float min = mData.getYMin();
        float max = mData.getYMax();
        if (mStartAtZero) {
            min = Math.min(0f, min);
            max = Math.max(0f, max);
        }
        if (max == min) {
            max = min + 1f;
        }
        mYChartMin = min;
        mYChartMax = max;
        mRangeSet = true;
    }

    /** Sets how many values a drawn x label stands for (one label every g values), from their width. */
    protected void calcModulus() {
        float labelWidth = 0f;
        for (String label : mData.getXVals()) {
            labelWidth = Math.max(labelWidth, mXLabelPaint.measureText(label == null ? "" : label));
        }
        float room = contentWidth() / Math.max(1, mData.getXValCount());
        mXLabels.g = Math.max(1, (int) Math.ceil((labelWidth * 1.2f) / Math.max(1f, room)));
    }

    public void setStartAtZero(boolean enabled) {
        mStartAtZero = enabled;
        prepare();
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawBorder(boolean enabled) {
        mDrawBorder = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawVerticalGrid(boolean enabled) {
        mDrawVerticalGrid = enabled;
    }

    public void setDrawHorizontalGrid(boolean enabled) {
        mDrawHorizontalGrid = enabled;
    }

    public void setDrawXLabels(boolean enabled) {
        mDrawXLabels = enabled;
    }

    public void setHighlightIndicatorEnabled(boolean enabled) {
        mHighlightIndicatorEnabled = enabled;
    }

    public XLabels getXLabels() {
        return mXLabels;
    }

    public YLabels getYLabels() {
        return mYLabels;
    }

    protected float offsetLeft() {
        mYLabelPaint.setTypeface(mYLabels.getTypeface());
        float width = Math.max(mYLabelPaint.measureText(mYLabels.format(mYChartMax)), mYLabelPaint.measureText(mYLabels.format(mYChartMin)));
        return getPaddingLeft() + width + mYLabelPaint.getTextSize() * 0.5f;
    }

    protected float offsetTop() {
        return getPaddingTop() + (mDrawXLabels && mXLabels.getPosition() == XLabels.XLabelPosition.TOP ? mXLabels.getTextSize() * 1.5f : mYLabelPaint.getTextSize() * 0.5f);
    }

    protected float offsetBottom() {
        return getPaddingBottom() + (mDrawXLabels && mXLabels.getPosition() == XLabels.XLabelPosition.BOTTOM ? mXLabels.getTextSize() * 1.5f : mYLabelPaint.getTextSize() * 0.5f);
    }

    protected float contentWidth() {
        return Math.max(1f, getWidth() - offsetLeft() - getPaddingRight() - mYLabelPaint.getTextSize() * 0.5f);
    }

    protected float contentHeight() {
        return Math.max(1f, getHeight() - offsetTop() - offsetBottom());
    }

    /** The width given to one x position. */
    protected float xStep() {
        return contentWidth() / Math.max(1, mData.getXValCount());
    }

    /** The pixel row of a value, scaled by the animation's y phase. */
    protected float yPixel(float value) {
        float zero = Math.max(mYChartMin, Math.min(mYChartMax, 0f));
        float animated = zero + (value - zero) * mPhaseY;
        return offsetTop() + contentHeight() * (mYChartMax - animated) / (mYChartMax - mYChartMin);
    }

    @Override
    protected void drawData(Canvas canvas) {
        calcModulus();
        float left = offsetLeft();
        float top = offsetTop();
        float right = left + contentWidth();
        float bottom = top + contentHeight();
        if (mDrawGridBackground) {
            mRenderPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mRenderPaint);
        }
        drawYAxis(canvas, left, right);
        if (mDrawVerticalGrid) {
            for (int i = 0; i < mData.getXValCount(); i += mXLabels.g) {
                float x = left + xStep() * (i + 0.5f);
                canvas.drawLine(x, top, x, bottom, mGridPaint);
            }
        }
        if (mDrawBorder) {
            canvas.drawRect(left, top, right, bottom, mGridPaint);
        }
        drawValues(canvas);
        if (mDrawXLabels) {
            drawXLabels(canvas, left, right, top, bottom);
        }
    }

    /** Five value labels from the lowest to the highest value, with their grid lines. */
    private void drawYAxis(Canvas canvas, float left, float right) {
        mYLabelPaint.setTypeface(mYLabels.getTypeface());
        mYLabelPaint.setTextAlign(Paint.Align.RIGHT);
        int steps = 4;
        for (int i = 0; i <= steps; i++) {
            float value = mYChartMin + (mYChartMax - mYChartMin) * i / steps;
            float y = offsetTop() + contentHeight() * (steps - i) / steps;
            canvas.drawText(mYLabels.format(value), left - mYLabelPaint.getTextSize() * 0.25f, y + mYLabelPaint.getTextSize() / 3f, mYLabelPaint);
            if (mDrawHorizontalGrid) {
                canvas.drawLine(left, y, right, y, mGridPaint);
            }
        }
    }

    private void drawXLabels(Canvas canvas, float left, float right, float top, float bottom) {
        mXLabelPaint.setTypeface(mXLabels.getTypeface());
        float textSize = mXLabels.getTextSize();
        mXLabelPaint.setTextSize(textSize);
        if (mXLabels.isAdjustToWidth()) {
            for (String label : mData.getXVals()) {
                while (textSize > 6f && mXLabelPaint.measureText(label == null ? "" : label) > xStep() * mXLabels.g) {
                    textSize -= 1f;
                    mXLabelPaint.setTextSize(textSize);
                }
            }
        }
        float baseline = mXLabels.getPosition() == XLabels.XLabelPosition.BOTTOM ? bottom + textSize * 1.2f : top - textSize * 0.4f;
        for (int i = 0; i < mData.getXVals().size(); i += mXLabels.g) {
            String label = mData.getXVals().get(i) == null ? "" : mData.getXVals().get(i);
            float width = mXLabelPaint.measureText(label);
            float center = left + xStep() * (i + 0.5f);
            float x = mXLabels.isCentered() ? center - width / 2f : center;
            if (mXLabels.isAvoidClipping()) {
                x = Math.max(left, Math.min(right - width, center - width / 2f));
            }
            mXLabelPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, x, baseline, mXLabelPaint);
        }
    }

    /** Draws the values of the data sets in the content area. */
    protected abstract void drawValues(Canvas canvas);
}
