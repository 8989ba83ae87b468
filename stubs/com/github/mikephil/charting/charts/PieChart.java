/*
 * Draws the first data set as a pie, slice by slice clockwise from the top. It maps a tap to the
 * slice whose angle range holds it, using the same sweep as the drawing so both agree. Unlike the
 * library's PieChart, this pie has no rotation angle, and no touch listener turns it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Highlight;

/**
 * Stand-in for MPAndroidChart 1.x's PieChart (see {@link Chart}): one slice a value, its angle in
 * proportion to the value's size, in the colour of its index, clockwise from the top. A highlighted
 * slice stands out of the pie; with hatching on, the other slices are hatched. An optional hole
 * with a centre text, and the slices' names and values (as percents when asked). The pie is not
 * turned by touch.
 */
public class PieChart extends Chart<PieData> {

    private boolean mDrawHole;

    private boolean mDrawCenterText;

    private boolean mDrawXValues;

    private boolean mUsePercentValues;

    private boolean mRotationEnabled;

    private boolean mHatchNonHighlightedData;

    /** The room kept around the pie, in pixels (a subclass may set it before init()). */
    private float mMinOffset;

    private String mCenterText;

    private Paint mHatchPaint;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mDrawHole = true;
        mDrawCenterText = true;
        mDrawXValues = true;
        mRotationEnabled = true;
        if (mMinOffset == 0f)
            mMinOffset = 10f;
        mHatchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHatchPaint.setColor(Color.WHITE);
        mHatchPaint.setStrokeWidth(2f);
    }

    public void setMinOffset(float offset) {
        mMinOffset = offset;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    public void setDrawXValues(boolean enabled) {
        mDrawXValues = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /**
     * The flag is only stored and read back here, and nothing in this stub turns the pie. In the
     * library, a pie with rotation enabled turns when it is dragged.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setHatchNonHighlightedData(boolean enabled) {
        mHatchNonHighlightedData = enabled;
    }

    @Override
    protected void calcMinMax(boolean fixedValues) {
        mYChartMin = 0;
        mYChartMax = mData.getDataSetByIndex(0).getYValueSum();
        mDeltaY = mYChartMax;
        mDeltaX = Math.max(0, mData.getDataSetByIndex(0).getYVals().size() - 1);
    }

    private RectF circleBox() {
        float size = Math.max(0, Math.min(getWidth(), getHeight()) - 2 * mMinOffset);
        return new RectF(getWidth() / 2f - size / 2f, getHeight() / 2f - size / 2f, getWidth() / 2f + size / 2f, getHeight() / 2f + size / 2f);
    }

    private float sweep(Entry entry, float total) {
        return total == 0 ? 0 : 360f * Math.abs(entry.getVal()) / total * mPhaseX * mPhaseY;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSetByIndex(0);
        RectF box = circleBox();
        float total = set.getYValueSum();
        float angle = -90f;
        for (int i = 0; i < set.getYVals().size(); i++) {
            Entry entry = set.getYVals().get(i);
            float sweep = sweep(entry, total);
            float space = Math.min(set.getSliceSpace(), sweep / 2f);
            RectF slice = new RectF(box);
            boolean highlighted = isHighlighted(0, entry.getXIndex());
            double middle = Math.toRadians(angle + sweep / 2f);
            if (highlighted)
                slice.offset((float) Math.cos(middle) * mMinOffset * 0.8f, (float) Math.sin(middle) * mMinOffset * 0.8f);
            mRenderPaint.setColor(set.getColor(i));
            Path path = new Path();
            path.moveTo(slice.centerX(), slice.centerY());
            path.arcTo(slice, angle + space / 2f, sweep - space);
            path.close();
            canvas.drawPath(path, mRenderPaint);
            if (mHatchNonHighlightedData && valuesToHighlight() && !highlighted) {
                canvas.save();
                canvas.clipPath(path);
                for (float x = box.left - box.height(); x < box.right; x += 12)
                    canvas.drawLine(x, box.bottom, x + box.height(), box.top, mHatchPaint);
                canvas.restore();
            }
            String text = mDrawXValues && i < mData.getXVals().size() ? mData.getXVals().get(i) : "";
            if (mDrawYValues) {
                String value = mUsePercentValues ? Math.round(Math.abs(entry.getVal()) / total * 100f) + " %" : mYLabels.format(entry.getVal());
                text = text.isEmpty() ? value : text + " " + value;
            }
            if (!text.isEmpty()) {
                mValuePaint.setColor(Color.WHITE);
                mValuePaint.setTextAlign(Paint.Align.CENTER);
                float radius = box.width() * 0.35f;
                canvas.drawText(text, slice.centerX() + (float) Math.cos(middle) * radius, slice.centerY() + (float) Math.sin(middle) * radius, mValuePaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mRenderPaint.setColor(Color.WHITE);
            canvas.drawCircle(box.centerX(), box.centerY(), box.width() / 4f, mRenderPaint);
            if (mDrawCenterText && mCenterText != null) {
                mValuePaint.setColor(Color.DKGRAY);
                mValuePaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mCenterText, box.centerX(), box.centerY(), mValuePaint);
            }
        }
    }

    /** The slice under the tapped point (none in the hole or outside the pie). */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = mData.getDataSetByIndex(0);
        RectF box = circleBox();
        double distance = Math.hypot(x - box.centerX(), y - box.centerY());
        if (distance > box.width() / 2f || (mDrawHole && distance < box.width() / 4f))
            return null;
        double touchAngle = Math.toDegrees(Math.atan2(y - box.centerY(), x - box.centerX())) + 90d;
        if (touchAngle < 0)
            touchAngle += 360d;
        float total = set.getYValueSum();
        float start = 0;
        for (Entry entry : set.getYVals()) {
            float sweep = sweep(entry, total);
            if (touchAngle >= start && touchAngle < start + sweep)
                return new Highlight(entry.getXIndex(), 0);
            start += sweep;
        }
        return null;
    }
}
