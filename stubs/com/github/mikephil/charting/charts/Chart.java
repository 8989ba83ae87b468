package com.github.mikephil.charting.charts;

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
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

/**
 * Stand-in for MPAndroidChart 1.x (not served), with the members the app calls: the base of the
 * charts, a view that keeps its settings, computes the range of its values (calcMinMax) and the
 * step of its x labels (calcModulus) when it gets data, and draws the text "no data" until then.
 * A tap on a value highlights it (when highlighting is on) and is told to the listener; values
 * given to highlightValues are drawn highlighted.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;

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

    protected boolean mDrawGridBackground;

    protected boolean mDrawXLabels = true;

    protected boolean mDrawYValues = true;

    protected boolean mDrawLegend;

    protected boolean mTouchEnabled = true;

    protected boolean mHighlightEnabled = true;

    protected Highlight[] mIndicesToHighlight;

    protected OnChartValueSelectedListener mSelectionListener;

    protected String mNoDataText = "";

    protected String mDescription = "";

    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The share of the x axis drawn so far (animateX), 1 when whole. */
    protected float mPhaseX = 1f;

    /** The share of the y values drawn so far (animateY), 1 when whole. */
    protected float mPhaseY = 1f;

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

    /**
     * Sets up what a subclass draws with. Called by the constructor, before the subclass's own field
     * values are set: a subclass keeps what it sets here in fields without initial values.
     */
    protected void init() {
        mValuePaint.setTextSize(20);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data == null || data.getDataSets().isEmpty()) {
            mDataNotSet = true;
            invalidate();
            return;
        }
        prepare();
    }

    public T getData() {
        return mData;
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
        if (mStartAtZero && mYChartMax < 0) {
            mYChartMax = 0;
            mDeltaY = Math.abs(mYChartMax - mYChartMin);
        }
        calcModulus();
        invalidate();
    }

    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
        setClickable(enabled);
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setHighlightIndicatorEnabled(boolean enabled) {
    }

    public void setDrawYValues(boolean enabled) {
        mDrawYValues = enabled;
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
        mDrawGridBackground = enabled;
    }

    public void setDrawXLabels(boolean enabled) {
        mDrawXLabels = enabled;
    }

    public void setDrawLegend(boolean enabled) {
        mDrawLegend = enabled;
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
        if (valuesToHighlight())
            for (Highlight highlight : mIndicesToHighlight)
                if (highlight != null && highlight.getDataSetIndex() == dataSetIndex && highlight.getXIndex() == xIndex)
                    return true;
        return false;
    }

    /** Draws the x axis from left to right over that many milliseconds. */
    public void animateX(int durationMillis) {
        animate(durationMillis, true, false);
    }

    /** Raises the values from the axis over that many milliseconds. */
    public void animateY(int durationMillis) {
        animate(durationMillis, false, true);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animate(Math.max(durationMillisX, durationMillisY), true, true);
    }

    private void animate(int durationMillis, final boolean x, final boolean y) {
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMillis));
        animator.addUpdateListener(a -> {
            if (x)
                mPhaseX = (float) a.getAnimatedValue();
            if (y)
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
            mValuePaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(mNoDataText, 8, getHeight() / 2f, mValuePaint);
            return;
        }
        mValuePaint.setTextSize(20);
        drawData(canvas);
        mValuePaint.setColor(Color.DKGRAY);
        if (mDescription != null && !mDescription.isEmpty()) {
            mValuePaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - 4, getHeight() - 4, mValuePaint);
        }
        if (mDrawLegend) {
            float left = 4;
            mValuePaint.setTextAlign(Paint.Align.LEFT);
            for (DataSet<? extends Entry> set : mData.getDataSets()) {
                mRenderPaint.setColor(set.getColor());
                canvas.drawRect(left, getHeight() - 20, left + 16, getHeight() - 4, mRenderPaint);
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, left + 22, getHeight() - 4, mValuePaint);
                left += 40 + mValuePaint.measureText(label);
            }
        }
    }

    /** Draws the data (the chart has data). */
    protected abstract void drawData(Canvas canvas);

    /** The value under a point of the view, or null. */
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mDataNotSet)
            return super.onTouchEvent(event);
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

    /** A tap selects the value under it (highlighted when highlighting is on), or none. */
    protected void onTap(float x, float y) {
        Highlight highlight = getHighlightByTouchPoint(x, y);
        Entry entry = highlight == null ? null : getEntry(highlight);
        if (mHighlightEnabled)
            highlightValues(entry == null ? null : new Highlight[]{highlight});
        if (mSelectionListener != null) {
            if (entry == null)
                mSelectionListener.onNothingSelected();
            else
                mSelectionListener.onValueSelected(entry, highlight.getDataSetIndex());
        }
    }

    protected Entry getEntry(Highlight highlight) {
        DataSet<? extends Entry> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (set != null)
            for (Entry entry : set.getYVals())
                if (entry.getXIndex() == highlight.getXIndex())
                    return entry;
        return null;
    }
}
