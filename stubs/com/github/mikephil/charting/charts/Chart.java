package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

/**
 * Stand-in for MPAndroidChart 1.x (not served), written from the app's calls: the base of the
 * charts, a view that draws its data (or a text while it has none), highlights the values given
 * or tapped, tells its listener of a tap, and grows its values in when animated.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;

    /** True until data is set. */
    protected boolean mDataNotSet = true;

    protected String mDescription = "Description";

    protected String mNoDataTextDescription;

    protected boolean mDrawLegend = true;

    protected boolean mDrawYValues = true;

    protected boolean mTouchEnabled = true;

    protected boolean mHighlightEnabled = true;

    protected Highlight[] mIndicesToHighlight;

    protected OnChartValueSelectedListener mSelectionListener;

    /** How much of the values is drawn, along x and along y (1 when not animating). */
    protected float mPhaseX = 1f;

    protected float mPhaseY = 1f;

    protected Paint mValuePaint;

    protected Paint mInfoPaint;

    protected Paint mRenderPaint;

    private float mDownX;

    private float mDownY;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Sets up the paints; subclasses add theirs after calling it. */
    protected void init() {
        float density = getResources().getDisplayMetrics().density;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setColor(Color.DKGRAY);
        mValuePaint.setTextSize(10f * density);
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(12f * density);
    }

    public void setData(T data) {
        mData = data;
        mDataNotSet = data == null;
        mIndicesToHighlight = null;
        prepare();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Computes what drawing needs from the data just set. */
    protected void prepare() {
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setDrawLegend(boolean enabled) {
        mDrawLegend = enabled;
    }

    public void setDrawYValues(boolean enabled) {
        mDrawYValues = enabled;
    }

    public void setValueTypeface(Typeface typeface) {
        mValuePaint.setTypeface(typeface);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Draws the given values highlighted; null highlights none. */
    public void highlightValues(Highlight[] highlights) {
        mIndicesToHighlight = highlights;
        invalidate();
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    protected boolean isHighlighted(int dataSetIndex, int xIndex) {
        if (valuesToHighlight()) {
            for (Highlight highlight : mIndicesToHighlight) {
                if (highlight != null && highlight.getDataSetIndex() == dataSetIndex && highlight.getXIndex() == xIndex) {
                    return true;
                }
            }
        }
        return false;
    }

    public void animateX(int durationMillis) {
        animatePhases(durationMillis, true, false);
    }

    public void animateY(int durationMillis) {
        animatePhases(durationMillis, false, true);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animatePhases(Math.max(durationMillisX, durationMillisY), true, true);
    }

    private void animatePhases(int durationMillis, final boolean x, final boolean y) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (Float) animation.getAnimatedValue();
                if (x) {
                    mPhaseX = phase;
                }
                if (y) {
                    mPhaseY = phase;
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataNotSet || mData == null) {
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            if (mNoDataTextDescription != null && !mNoDataTextDescription.isEmpty()) {
                canvas.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f + mInfoPaint.getTextSize() * 1.5f, mInfoPaint);
            }
            return;
        }
        drawData(canvas);
        if (mDescription != null && !mDescription.isEmpty()) {
            mValuePaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), mValuePaint);
        }
        if (mDrawLegend) {
            drawLegend(canvas);
        }
    }

    /** Draws the data sets. */
    protected abstract void drawData(Canvas canvas);

    /** The value under a point of the view, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** One coloured square and label a data set, along the bottom edge. */
    protected void drawLegend(Canvas canvas) {
        float size = mValuePaint.getTextSize();
        float left = getPaddingLeft();
        float bottom = getHeight() - getPaddingBottom();
        mValuePaint.setTextAlign(Paint.Align.LEFT);
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            mRenderPaint.setColor(set.getColor(0));
            canvas.drawRect(left, bottom - size, left + size, bottom, mRenderPaint);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, left + size * 1.5f, bottom, mValuePaint);
            left += size * 2.5f + mValuePaint.measureText(label);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mDataNotSet) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - mDownX) < 24 && Math.abs(event.getY() - mDownY) < 24) {
            onTap(event.getX(), event.getY());
            performClick();
        }
        return true;
    }

    /** A tap selects the value under it (and highlights it when highlighting is on), or none. */
    protected void onTap(float x, float y) {
        Highlight highlight = getHighlightByTouchPoint(x, y);
        Entry entry = highlight == null ? null : getEntry(highlight);
        if (entry == null) {
            if (mHighlightEnabled) {
                highlightValues(null);
            }
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
            return;
        }
        if (mHighlightEnabled) {
            highlightValues(new Highlight[]{highlight});
        }
        if (mSelectionListener != null) {
            mSelectionListener.onValueSelected(entry, highlight.getDataSetIndex());
        }
    }

    protected Entry getEntry(Highlight highlight) {
        DataSet<? extends Entry> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (set != null) {
            for (Entry entry : set.getEntries()) {
                if (entry.getXIndex() == highlight.getXIndex()) {
                    return entry;
                }
            }
        }
        return null;
    }
}
