package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Stand-in for MPAndroidChart 1.x's LineChart (see {@link Chart}): each data set is drawn as a
 * line from its entries (x: the entry's index among the x values, y: its value, scaled to the
 * range), with the x labels every mXAxisLabelModulus values and the range's bounds as y labels.
 */
public class LineChart extends Chart {

    protected LineData mData;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mGridPaint = new Paint();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        mData = data;
        if (data == null || data.getDataSets().isEmpty()) {
            mDataNotSet = true;
            invalidate();
            return;
        }
        prepare();
    }

    public LineData getData() {
        return mData;
    }

    @Override
    protected void calcMinMax(boolean fixedValues) {
        if (mData == null) {
            super.calcMinMax(fixedValues);
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets())
            if (!set.getYVals().isEmpty()) {
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
        if (min > max) {
            super.calcMinMax(fixedValues);
            return;
        }
        mYChartMin = min;
        mYChartMax = max;
        mDeltaY = Math.abs(max - min);
        mDeltaX = Math.max(0, mData.getXVals().size() - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataNotSet || mData == null)
            return;
        float left = 60, top = 10, right = getWidth() - 10, bottom = getHeight() - 30;
        float width = Math.max(1, right - left), height = Math.max(1, bottom - top);
        float deltaY = mDeltaY == 0 ? 1 : mDeltaY;
        float deltaX = mDeltaX == 0 ? 1 : mDeltaX;
        mGridPaint.setColor(Color.LTGRAY);
        if (mDrawBorder)
            canvas.drawRect(left, top, right, bottom, mGridPaint);
        mValuePaint.setColor(Color.DKGRAY);
        mValuePaint.setTextSize(20);
        canvas.drawText(mYLabels.format(mYChartMax), 0, top + 20, mValuePaint);
        canvas.drawText(mYLabels.format(mYChartMin), 0, bottom, mValuePaint);
        int step = Math.max(1, mXLabels.mXAxisLabelModulus);
        for (int i = 0; i < mData.getXVals().size(); i += step)
            canvas.drawText(mData.getXVals().get(i), left + width * i / deltaX, bottom + 24, mValuePaint);
        mLinePaint.setStyle(Paint.Style.STROKE);
        for (LineDataSet set : mData.getDataSets()) {
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth());
            Path path = new Path();
            boolean first = true;
            for (Entry entry : set.getYVals()) {
                if (entry.getXIndex() > mDeltaX * mPhaseX)
                    break;
                float x = left + width * entry.getXIndex() / deltaX;
                float y = bottom - height * (mYChartMin + (entry.getVal() - mYChartMin) * mPhaseY - mYChartMin) / deltaY;
                if (first)
                    path.moveTo(x, y);
                else
                    path.lineTo(x, y);
                first = false;
            }
            canvas.drawPath(path, mLinePaint);
        }
    }
}
