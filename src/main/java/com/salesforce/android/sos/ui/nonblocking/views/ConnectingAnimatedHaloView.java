/*
 * Draws a translucent filled circle whose diameter sweeps between the bounds set by
 * setMinMaxHaloDiameter, driven by a ValueAnimator. Visibility drives the animator: becoming
 * visible starts one looping animation, and becoming hidden or gone cancels and drops it.
 * Detaching from the window also stops the animation and remembers to restart it on reattach, so a
 * detached view runs no animator.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.salesforce.android.sos.R;

import javax.inject.Inject;

/**
 * The ring that pulses between its smallest and largest diameter while an agent joins.
 */
public class ConnectingAnimatedHaloView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMinDiameter;
    private int mMaxDiameter;
    private float mFraction;
    private ValueAnimator mAnimator;
    private boolean mResumeOnAttach;

    @Inject
    public ConnectingAnimatedHaloView(Context context) {
        super(context);
        mPaint.setColor(ContextCompat.getColor(context, R.color.salesforce_brand_secondary));
        // An alpha of 96 out of 255 keeps the ring see-through over the content behind it.
        mPaint.setAlpha(96);
    }

    public void setMinMaxHaloDiameter(int minDiameter, int maxDiameter) {
        mMinDiameter = minDiameter;
        mMaxDiameter = maxDiameter;
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The null check keeps repeated VISIBLE calls from stacking a second animator.
        if (visibility == VISIBLE && mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(1200);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // REVERSE with infinite repeats runs the fraction from 0 to 1 in 1200 ms and back
            // again, so one full pulse takes 2.4 s.
            mAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else if (visibility != VISIBLE && mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mResumeOnAttach) {
            mResumeOnAttach = false;
            // Re-applying the current visibility recreates the animator only if the view is still
            // visible when it returns.
            setVisibility(getVisibility());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
            // The flag is set only when an animator was running, so a view that was hidden at
            // detach stays idle on reattach.
            mResumeOnAttach = true;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Linear interpolation between the bounds: with diameters 100 and 200 and a fraction of
        // 0.25, the circle is 125 px across, with a radius of 62.5.
        float diameter = mMinDiameter + (mMaxDiameter - mMinDiameter) * mFraction;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, diameter / 2f, mPaint);
    }
}
