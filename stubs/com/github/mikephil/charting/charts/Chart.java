package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

/**
 * Stand-in for MPAndroidChart 1.x (not served), with the members the app calls: the base of the
 * charts, a view that keeps its settings, computes the range of its values (calcMinMax) and the
 * step of its x labels (calcModulus) when it gets data, and draws the text "no data" until then.
 */
public abstract class Chart extends View {

    protected boolean mDataNotSet = true;

    protected boolean mFixedYValues;

    protected float mYChartMin;

    protected float mYChartMax;

    protected float mDeltaY;

    protected float mDeltaX;

    protected XLabels mXLabels = new XLabels();

    protected YLabels mYLabels = new YLabels();

    protected boolean mStartAtZero = true;

    protected boolean mDrawBorder;

    protected boolean mDrawHorizontalGrid = true;

    protected boolean mDrawVerticalGrid = true;

    protected String mNoDataText = "";

    protected String mDescription = "";

    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The share of the x axis drawn so far (animateX), 1 when whole. */
    protected float mPhaseX = 1f;

    /** The share of the y values drawn so far (animateY), 1 when whole. */
    protected float mPhaseY = 1f;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The range of the values, 0 to 1 while the chart has no data. */
    protected void calcMinMax(boolean fixedValues) {
        mYChartMin = 0;
        mYChartMax = 1;
        mDeltaY = 1;
        mDeltaX = 1;
    }

    /** The step between two x labels: about six labels across. */
    protected void calcModulus() {
        mXLabels.mXAxisLabelModulus = Math.max(1, (int) Math.ceil((mDeltaX + 1) / 6f));
    }

    /** Called once the subclass holds its data: the range and the label step, then a redraw. */
    protected void prepare() {
        mDataNotSet = false;
        calcMinMax(mFixedYValues);
        if (mStartAtZero && mYChartMin > 0) {
            mYChartMin = 0;
            mDeltaY = Math.abs(mYChartMax - mYChartMin);
        }
        calcModulus();
        invalidate();
    }

    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public void setTouchEnabled(boolean enabled) {
        setClickable(enabled);
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setHighlightIndicatorEnabled(boolean enabled) {
    }

    public void setDrawYValues(boolean enabled) {
    }

    public void setDrawBorder(boolean enabled) {
        mDrawBorder = enabled;
    }

    public void setDrawVerticalGrid(boolean enabled) {
        mDrawVerticalGrid = enabled;
    }

    public void setDrawHorizontalGrid(boolean enabled) {
        mDrawHorizontalGrid = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawLegend(boolean enabled) {
    }

    public void setNoDataTextDescription(String text) {
        mNoDataText = text;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setValueTypeface(Typeface typeface) {
        mValuePaint.setTypeface(typeface);
    }

    public XLabels getXLabels() {
        return mXLabels;
    }

    public YLabels getYLabels() {
        return mYLabels;
    }

    /** Draws the x axis from left to right over that many milliseconds. */
    public void animateX(int durationMillis) {
        animate(durationMillis, true);
    }

    /** Raises the values from the axis over that many milliseconds. */
    public void animateY(int durationMillis) {
        animate(durationMillis, false);
    }

    private void animate(int durationMillis, final boolean x) {
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMillis));
        animator.addUpdateListener(a -> {
            if (x)
                mPhaseX = (float) a.getAnimatedValue();
            else
                mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public boolean isEmpty() {
        return mDataNotSet;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataNotSet) {
            mValuePaint.setColor(Color.GRAY);
            mValuePaint.setTextSize(28);
            canvas.drawText(mNoDataText, 8, getHeight() / 2f, mValuePaint);
        }
    }
}
