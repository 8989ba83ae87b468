/*
 * Shows a row of three pulsing dots as a waiting indicator. When the view attaches to a window, it
 * creates the dots and collects their scale animators into one AnimatorSet. On detach it cancels
 * and discards the set and removes the dots, so each attach starts from an empty view and a fresh
 * set. onMeasure sizes each dot from the available width, WaitingCircle draws it with one shared
 * paint, and setVisibility starts or cancels the set to follow visibility. When the system
 * animator duration scale is zero, the dots are still added but stay still.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.salesforce.android.sos.R;

import f.o.a.a.a.e.f.Logger;
import f.o.a.a.a.e.f.LoggerFactory;

class QueueWaitingAnimationView extends LinearLayout {
    private static final Logger log = LoggerFactory.getLogger(QueueWaitingAnimationView.class);
    private final static int NUMBER_CIRCLES = 3;
    private final static int ANIMATION_DURATION = 500;

    /**
     * Not final, because each detach replaces it with an empty set; circles and animators are
     * rebuilt on the next attach.
     */
    private AnimatorSet mAnimatorSet;
    /**
     * One anti-aliased paint shared by every circle, so its colour is set once here.
     */
    private final Paint mPaint;

    public QueueWaitingAnimationView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        mAnimatorSet = new AnimatorSet();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.salesforce_contrast_tertiary));
    }

    /**
     * Each play call adds an independent node, so all animators start together when the set starts
     * and are offset only by their own start delays.
     */
    private void addCircles() {
        for (int i = 0; i < NUMBER_CIRCLES; i++) {
            final WaitingCircle waitingCircle = new WaitingCircle(getContext(), mPaint);
            addView(waitingCircle);
            if (shouldAnimate()) {
                mAnimatorSet.play(createAnimator(waitingCircle, i));
            }
        }
    }

    /**
     * Scales the view down to half size and back, repeating forever, with a start delay
     * staggered by the circle's index.
     */
    private static Animator createAnimator(View view, int index) {
        final PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.5f);
        final PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.5f);
        final ObjectAnimator objectAnimator = ObjectAnimator
                .ofPropertyValuesHolder(view, scaleX, scaleY)
                .setDuration(ANIMATION_DURATION);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // Delays are 0, 200 and 400 ms for indices 0 to 2. In REVERSE mode each 500 ms run shrinks
        // a dot to half size, and the next 500 ms grows it back.
        objectAnimator.setStartDelay(index * 200);
        return objectAnimator;
    }

    /**
     * Returns false only when the animator duration scale setting reads 0. API 16 reads it from
     * Settings.System and API 17 and later from Settings.Global; older versions and a missing
     * setting fall through to true.
     */
    private boolean shouldAnimate() {
        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
                return Settings.System.getFloat(getContext().getContentResolver(), Settings.System.ANIMATOR_DURATION_SCALE) != 0;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return Settings.Global.getFloat(getContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE) != 0;
            }
        } catch (Settings.SettingNotFoundException e) {
            log.warn("Cannot verify animation settings.  Will animate normally");
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Circles are added here rather than in the constructor, and removed again on detach, so
        // repeated attach and detach cycles never stack extra dots.
        addCircles();
        mAnimatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAnimatorSet.cancel();
        // The cancelled set still holds the old circles' animators, so the next addCircles needs a
        // new, empty set.
        mAnimatorSet = new AnimatorSet();
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a 400 px width each circle is 100 px square; the three circles use 300 px and the
        // centre gravity splits the remaining 100 px. The loop reads children 0 to 2, so
        // addCircles must have run first.
        int desiredSizeForCircle = MeasureSpec.getSize(widthMeasureSpec) / (NUMBER_CIRCLES + 1); // each circle gets a quarter of the width
        for (int i = 0 ; i < NUMBER_CIRCLES ; i++) {
            LayoutParams layoutParams = (LayoutParams) getChildAt(i).getLayoutParams();
            layoutParams.width = desiredSizeForCircle;
            layoutParams.height = desiredSizeForCircle;
        }
        // Layout params change before super.onMeasure, so the LinearLayout measures the children
        // at their new size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // isStarted is checked both ways, so a visible view is not restarted and a hidden one is
        // not cancelled again.
        if (visibility == VISIBLE && !mAnimatorSet.isStarted()) {
            mAnimatorSet.start();
        } else if (visibility != VISIBLE && mAnimatorSet.isStarted()) {
            mAnimatorSet.cancel();
        }
    }

    @SuppressLint("ViewConstructor")
    static class WaitingCircle extends View {
        private final Paint mPaint;

        public WaitingCircle(Context context, Paint mPaint) {
            super(context);
            this.mPaint = mPaint;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Both centre coordinates use half the width, so the circle assumes a square view; a
            // 100 px view gives centre (50, 50) and radius 33 through integer division.
            canvas.drawCircle(canvas.getWidth()/2, canvas.getWidth()/2, canvas.getWidth()/3, mPaint);
        }
    }

}
