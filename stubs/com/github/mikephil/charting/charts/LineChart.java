/*
 * Draws each data set as straight segments between its values, cut off at the x animation phase,
 * and widens the range so that the limit lines fit. Unlike MPAndroidChart's LineChart, it has no
 * pan or zoom, and its highlight and limit-line drawing is plainer.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.LimitLine;

/**
 * Stand-in for MPAndroidChart 1.x's LineChart (see {@link Chart}): each data set is drawn as a
 * line from its entries (x: the entry's index among the x values, y: its value, scaled to the
 * range), filled below and with circles on its values when asked; the limit lines are drawn
 * across, and a highlighted value gets a vertical line.
 */
public class LineChart extends BarLineChartBase<LineData> {

    private Paint mLinePaint;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void calcMinMax(boolean fixedValues) {
        super.calcMinMax(fixedValues);
        if (mData != null && !mData.getLimitLines().isEmpty()) {
            for (LimitLine limit : mData.getLimitLines()) {
                mYChartMin = Math.min(mYChartMin, limit.getLimit());
                mYChartMax = Math.max(mYChartMax, limit.getLimit());
            }
            mDeltaY = Math.abs(mYChartMax - mYChartMin);
        }
    }

    @Override
    protected float xPixel(int xIndex) {
        float deltaX = mDeltaX == 0 ? 1 : mDeltaX;
        return contentLeft() + (contentRight() - contentLeft()) * xIndex / deltaX;
    }

    @Override
    protected void drawValues(Canvas canvas) {
        for (int setIndex = 0; setIndex < mData.getDataSets().size(); setIndex++) {
            LineDataSet set = mData.getDataSets().get(setIndex);
            Path path = new Path();
            boolean first = true;
            float firstX = 0, lastX = 0;
            for (Entry entry : set.getYVals()) {
                if (entry.getXIndex() > mDeltaX * mPhaseX)
                    break;
                float x = xPixel(entry.getXIndex());
                float y = yPixel(entry.getVal());
                if (first) {
                    path.moveTo(x, y);
                    firstX = x;
                } else
                    path.lineTo(x, y);
                lastX = x;
                first = false;
            }
            if (first)
                continue;
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(lastX, contentBottom());
                fill.lineTo(firstX, contentBottom());
                fill.close();
                mRenderPaint.setColor(set.getFillColor());
                mRenderPaint.setAlpha(85);
                canvas.drawPath(fill, mRenderPaint);
                mRenderPaint.setAlpha(255);
            }
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, mLinePaint);
            for (Entry entry : set.getYVals()) {
                if (entry.getXIndex() > mDeltaX * mPhaseX)
                    break;
                float x = xPixel(entry.getXIndex());
                float y = yPixel(entry.getVal());
                if (set.isDrawCirclesEnabled()) {
                    mRenderPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, set.getCircleSize(), mRenderPaint);
                }
                if (mDrawYValues) {
                    mValuePaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(mYLabels.format(entry.getVal()), x, y - 8, mValuePaint);
                }
                // A highlighted value gets only a vertical line in the set's own colour and width,
                // where the library draws crossing vertical and horizontal indicator lines in a
                // highlight colour.
                if (isHighlighted(setIndex, entry.getXIndex()))
                    canvas.drawLine(x, contentTop(), x, contentBottom(), mLinePaint);
            }
        }
        for (LimitLine limit : mData.getLimitLines()) {
            float y = yPixel(limit.getLimit());
            mLinePaint.setColor(limit.getLineColor());
            // The width is fixed at 2 pixels, so the limit line's own width and dash settings are
            // not used, unlike in the library.
            mLinePaint.setStrokeWidth(2f);
            canvas.drawLine(contentLeft(), y, contentRight(), y, mLinePaint);
            if (limit.isDrawValueEnabled()) {
                boolean right = limit.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT;
                mValuePaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(mYLabels.format(limit.getLimit()), right ? contentRight() : contentLeft(), y - 4, mValuePaint);
            }
        }
    }

    /** The value of the nearest line at the tapped x position. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float deltaX = mDeltaX == 0 ? 1 : mDeltaX;
        int xIndex = Math.round((x - contentLeft()) / (contentRight() - contentLeft()) * deltaX);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int setIndex = 0; setIndex < mData.getDataSets().size(); setIndex++)
            for (Entry entry : mData.getDataSets().get(setIndex).getYVals())
                if (entry.getXIndex() == xIndex && Math.abs(yPixel(entry.getVal()) - y) < bestDistance) {
                    bestDistance = Math.abs(yPixel(entry.getVal()) - y);
                    best = new Highlight(xIndex, setIndex);
                }
        return best;
    }
}
