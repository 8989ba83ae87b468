package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.LimitLine;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 1.x (not served): draws each data set as a line through its values
 * (filled below when asked, with a circle on each value), the limit lines across, and a vertical
 * indicator on a highlighted value.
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

    private float xPixel(int xIndex) {
        return offsetLeft() + xStep() * (xIndex + 0.5f);
    }

    @Override
    protected void drawValues(Canvas canvas) {
        float bottom = offsetTop() + contentHeight();
        for (int setIndex = 0; setIndex < mData.getDataSets().size(); setIndex++) {
            LineDataSet set = mData.getDataSets().get(setIndex);
            List<Entry> entries = set.getEntries();
            int drawn = (int) Math.ceil(entries.size() * mPhaseX);
            if (drawn == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < drawn; i++) {
                Entry entry = entries.get(i);
                if (i == 0) {
                    line.moveTo(xPixel(entry.getXIndex()), yPixel(entry.getVal()));
                } else {
                    line.lineTo(xPixel(entry.getXIndex()), yPixel(entry.getVal()));
                }
            }
            if (set.isDrawFilled()) {
                Path fill = new Path(line);
                fill.lineTo(xPixel(entries.get(drawn - 1).getXIndex()), bottom);
                fill.lineTo(xPixel(entries.get(0).getXIndex()), bottom);
                fill.close();
                mRenderPaint.setColor(set.getFillColor());
                mRenderPaint.setAlpha(85);
                canvas.drawPath(fill, mRenderPaint);
                mRenderPaint.setAlpha(255);
            }
            mLinePaint.setColor(set.getColor(0));
            mLinePaint.setStrokeWidth(set.getLineWidth());
            mLinePaint.setPathEffect(null);
            canvas.drawPath(line, mLinePaint);
            mRenderPaint.setColor(set.getCircleColor());
            for (int i = 0; i < drawn; i++) {
                Entry entry = entries.get(i);
                canvas.drawCircle(xPixel(entry.getXIndex()), yPixel(entry.getVal()), set.getCircleSize(), mRenderPaint);
                if (mDrawYValues) {
                    mValuePaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(mYLabels.format(entry.getVal()), xPixel(entry.getXIndex()),
                            yPixel(entry.getVal()) - set.getCircleSize() * 2f, mValuePaint);
                }
                if (mHighlightIndicatorEnabled && isHighlighted(setIndex, entry.getXIndex())) {
                    canvas.drawLine(xPixel(entry.getXIndex()), offsetTop(), xPixel(entry.getXIndex()), bottom, mLinePaint);
                }
            }
        }
        for (LimitLine limit : mData.getLimitLines()) {
            float y = yPixel(limit.getLimit());
            mLinePaint.setColor(limit.getLineColor());
            mLinePaint.setStrokeWidth(2f);
            mLinePaint.setPathEffect(limit.isDashed() ? new DashPathEffect(new float[]{10f, 10f}, 0f) : null);
            canvas.drawLine(offsetLeft(), y, offsetLeft() + contentWidth(), y, mLinePaint);
            String label = mYLabels.format(limit.getLimit());
            mValuePaint.setTextAlign(limit.getLabelPosition() == LimitLine.a_2.RIGHT ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = limit.getLabelPosition() == LimitLine.a_2.RIGHT ? offsetLeft() + contentWidth() : offsetLeft();
            canvas.drawText(label, x, y - mValuePaint.getTextSize() * 0.3f, mValuePaint);
        }
    }

    /** The value of the nearest line at the tapped x position. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        int xIndex = (int) ((x - offsetLeft()) / xStep());
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int setIndex = 0; setIndex < mData.getDataSets().size(); setIndex++) {
            for (Entry entry : mData.getDataSets().get(setIndex).getEntries()) {
                if (entry.getXIndex() == xIndex && Math.abs(yPixel(entry.getVal()) - y) < bestDistance) {
                    bestDistance = Math.abs(yPixel(entry.getVal()) - y);
                    best = new Highlight(xIndex, setIndex);
                }
            }
        }
        return best;
    }
}
