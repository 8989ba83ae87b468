/*
 * Computes and animates where status text sits inside a circular drawable that is split by a
 * waterline. setBoundsRect derives a centered full-size text square plus upper and lower text
 * rectangles for a large waterline position, and calculateLowerRect builds a second, smaller set.
 * setWaterlineState chooses the angles and font scale for the smaller set, then moves a degree
 * offset; each change of that offset blends the two sets of rectangles and the waterline point,
 * and invalidates the owning Status. setBoundsRect has to run before setWaterlineState, because
 * the lower-rect calculation reads the bounds without a null check.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.util.CoordinateF;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class manages current text state in the Status api Not thread safe.
 */
class WaterlineTextManager {
    /**
     * These angles, in degrees, are passed to CoordinateF.circumference. The OFFSET values place
     * the waterline, and the MAX_TEXT_TOP and MAX_TEXT_BOTTOM values bound the text rectangles
     * above and below it for each state.
     */
    private static final float WATERLINE_LARGE_DEGREE_MAX_TEXT_BOTTOM = 29.55f; //Magic Number
    private static final float WATERLINE_LARGE_DEGREE_MAX_TEXT_TOP = 221.07f; //Magic Number
    private static final float WATERLINE_LARGE_DEGREE_OFFSET = 12f; //Magic Number
    private static final float WATERLINE_FULL_DEGREE_OFFSET = 0f;
    private static final float WATERLINE_FULL_DEGREE_MAX_TEXT_BOTTOM = 39.55f; //Magic Number
    private static final float WATERLINE_FULL_DEGREE_MAX_TEXT_TOP = 201.07f; //Magic Number
    private static final float WATERLINE_SMALL_DEGREE_OFFSET = 35f; //Magic Number
    private static final float WATERLINE_SMALL_DEGREE_MAX_TEXT_BOTTOM = 59.87f; //Magic Number
    private static final float WATERLINE_SMALL_DEGREE_MAX_TEXT_TOP = 215.32f; //Magic Number
    /**
     * These are the state values setWaterlineState accepts; any other int falls into its default
     * branch, which behaves like WATERLINE_SMALL.
     */
    static final int WATERLINE_LARGE = 0;
    static final int WATERLINE_SMALL = 1;
    static final int WATERLINE_FULL = 2;

    private final Status mOwnerStatus;

    // The drawable bounds rect.
    private RectF mBoundsRect;

    /**
     * This is the current waterline point, replaced on each calculateWaterlineTextRegions run; it
     * stays at (0,0) until bounds have been set and regions computed.
     */
    private CoordinateF mWaterlinePos = CoordinateF.create(0f, 0f);

    // The full sized text.
    private final StatusTextArea mFullText;

    /**
     * The texts above and below the waterline; their rects are rewritten on every interpolation
     * step.
     */
    private StatusTextArea mUpperText;
    private StatusTextArea mLowerText;

    // Waterline rects for text calculation.
    private RectF mLargeUpperRect = new RectF();
    /**
     * The large rects are filled once in setBoundsRect and form the transition = 0 end of the
     * blend.
     */
    private RectF mLargeLowerRect = new RectF();

    /**
     * The small rects are rewritten in place by calculateLowerRect whenever the lower-rect angles
     * change, and form the transition = 1 end of the blend.
     */
    private RectF mSmallUpperRect = new RectF();
    private RectF mSmallLowerRect = new RectF();

    /**
     * The waterline points for the two ends of the blend: the large one comes from setBoundsRect,
     * the small one from calculateLowerRect.
     */
    private CoordinateF mLargeWaterlinePos = CoordinateF.create(0f, 0f);
    private CoordinateF mSmallWaterlinePos = CoordinateF.create(0f, 0f);

    /**
     * Holds the target of the latest setWaterlineState call and is used only to skip repeat calls.
     * It starts at WATERLINE_LARGE, so a first setWaterlineState(WATERLINE_LARGE) does nothing.
     */
    private int mEndWaterlineState = WATERLINE_LARGE;

    /**
     * The current waterline angle, which calculateWaterlineTextRegions turns into a blend factor;
     * it is animated between the state offsets.
     */
    private float mWaterlineDegreeOffset = WATERLINE_LARGE_DEGREE_OFFSET;
    /**
     * calculateLowerRect reads these angles to build the small rects, and setWaterlineState
     * reassigns them for each state.
     */
    private float mLowerRectDegreeOffset = WATERLINE_SMALL_DEGREE_OFFSET;
    private float mLowerRectMaxTextBottom = WATERLINE_SMALL_DEGREE_MAX_TEXT_BOTTOM;
    private float mLowerRectMaxTextTop = WATERLINE_SMALL_DEGREE_MAX_TEXT_TOP;
    /**
     * The last animator started, kept so that a later state change can cancel it mid-run.
     */
    private ValueAnimator mAnimator;

    /**
     * A source-only marker for setWaterlineState's parameter; it adds no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WaterlineState {}

    /**
     * The text areas start with empty rects, which get real sizes only once setBoundsRect and the
     * region calculation run. Full and upper text use the inverted contrast color; lower text uses
     * the inverted secondary brand color.
     */
    public WaterlineTextManager(Context context, Status status) {
        mOwnerStatus = status;

        mFullText = new StatusTextArea(new RectF(),
                ContextCompat.getColor(context, R.color.salesforce_contrast_inverted));
        mUpperText = new StatusTextArea(new RectF(),
                ContextCompat.getColor(context, R.color.salesforce_contrast_inverted));
        mLowerText = new StatusTextArea(new RectF(),
                ContextCompat.getColor(context, R.color.salesforce_brand_secondary_inverted));
    }

    StatusTextArea getFullText() {
        return mFullText;
    }

    StatusTextArea getLowerText() {
        return mLowerText;
    }

    /**
     * WATERLINE_LARGE returns the large upper rect; every other value, WATERLINE_FULL included,
     * returns the small one, which calculateLowerRect mutates in place.
     */
    RectF getUpperRect(int waterlineState) {
        return waterlineState == WATERLINE_LARGE ? mLargeUpperRect : mSmallUpperRect;
    }

    StatusTextArea getUpperText() {
        return mUpperText;
    }

    float getWaterlineDegreeOffset() {
        return mWaterlineDegreeOffset;
    }

    CoordinateF getWaterlinePos() {
        return mWaterlinePos;
    }

    /**
     * Called during init to fill out the rectangles that will be referenced for lower and upper
     * rectangles allowing for text heights to be stable and independent of waterline level.
     */
    void setBoundsRect(RectF boundsRect) {
        // The stored reference is read again by every later calculateLowerRect call.
        mBoundsRect = boundsRect;

        // Top region for the full size String
        RectF fullSizeTextBounds = new RectF(0,
                0,
                mBoundsRect.width() * 0.707f, // 1/sqrt(2)
                mBoundsRect.height() * 0.707f); // 1/sqrt(2)

        // An offset of 0.146 centers the square, since (1 - 0.707) / 2 ≈ 0.146. For 100 x 100
        // bounds the square spans 14.6 to 85.3 on both axes.
        fullSizeTextBounds.offset(mBoundsRect.width() * 0.146f, mBoundsRect.height() * 0.146f);

        mFullText.setRect(fullSizeTextBounds);

        // Both center values are half the height, and that same value is the radius passed to
        // CoordinateF.circumference.
        float mBoundsItemCenterX = mBoundsRect.height() / 2f;
        float mBoundsItemCenterY = mBoundsRect.height() / 2f;

        // Large Waterline Pos
        CoordinateF point = CoordinateF.circumference(WATERLINE_LARGE_DEGREE_OFFSET,
                mBoundsItemCenterX);
        // The waterline x mirrors the circumference x about the center, and its y adds the bounds
        // top.
        float x = mBoundsItemCenterX - point.getX();
        float y = mBoundsRect.top + mBoundsItemCenterY + point.getY();
        mLargeWaterlinePos = CoordinateF.create(x, y);

        // Normal sized text upper area
        point = CoordinateF.circumference(WATERLINE_LARGE_DEGREE_MAX_TEXT_TOP,
                mBoundsItemCenterX);

        // The upper rect runs horizontally from the circumference point to its mirror about the
        // center, and vertically from that point down to the large waterline.
        mLargeUpperRect.top = point.getY() + mBoundsItemCenterX;
        mLargeUpperRect.left = point.getX() + mBoundsItemCenterX;
        mLargeUpperRect.bottom = mLargeWaterlinePos.getY();
        mLargeUpperRect.right = mBoundsItemCenterX - point.getX();

        // Normal sized text lower area
        point = CoordinateF.circumference(WATERLINE_LARGE_DEGREE_MAX_TEXT_BOTTOM,
                mBoundsItemCenterX);
        // The lower rect starts at the large waterline and runs down to the circumference point
        // for the bottom angle, symmetric about the center on x.
        mLargeLowerRect.top = mLargeWaterlinePos.getY();
        mLargeLowerRect.left = mBoundsItemCenterX - point.getX();
        mLargeLowerRect.bottom = point.getY() + mBoundsItemCenterX;
        mLargeLowerRect.right = mBoundsItemCenterX + point.getX();

        // Builds the small rects from the current lower-rect angles, which hold the small-state
        // values until setWaterlineState changes them.
        calculateLowerRect();
    }

    void setFullAreaText(String text, int color) {
        mFullText.setText(text, color);
    }

    void setLowerText(String text, int color) {
        mLowerText.setText(text, color);
    }

    /**
     * Should only be called by waterline animation.
     */
    void setWaterlineDegreeOffset(float currentOffset) {
        // Changing the offset without recalculating would leave the text rects stale; the
        // recalculation plus invalidate makes each animation frame redraw with the blended layout.
        mWaterlineDegreeOffset = currentOffset;
        calculateWaterlineTextRegions();

        mOwnerStatus.invalidate();
    }

    /**
     * Ends (or cancels) current animation if necessary and resets to the target
     * waterline state if necessary
     */
    void setWaterlineState(@WaterlineState int endState) {

        // Compares against the last requested target, not the animated offset, so repeating the
        // current target mid-animation leaves that animation running.
        if (mEndWaterlineState == endState) {
            return;
        }

        // Cancelling first stops the old animator from overwriting the offset that is set below.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }

        float endOffset;
        switch (endState) {
            // The full state jumps straight to offset 12 with no animation, which gives a blend
            // factor of 12 / 35 ≈ 0.34. Its lower rects use the full-state angles and a font scale
            // of 10 instead of 7.
            case WATERLINE_FULL:
                endOffset = WATERLINE_FULL_DEGREE_OFFSET;
                mLowerRectDegreeOffset = WATERLINE_FULL_DEGREE_OFFSET;
                mLowerRectMaxTextBottom = WATERLINE_FULL_DEGREE_MAX_TEXT_BOTTOM;
                mLowerRectMaxTextTop = WATERLINE_FULL_DEGREE_MAX_TEXT_TOP;
                mLowerText.setFontSizeScale(10);
                mWaterlineDegreeOffset = WATERLINE_LARGE_DEGREE_OFFSET;
                break;
            case WATERLINE_SMALL:
                endOffset = WATERLINE_SMALL_DEGREE_OFFSET;
                mLowerRectDegreeOffset = WATERLINE_SMALL_DEGREE_OFFSET;
                mLowerRectMaxTextBottom = WATERLINE_SMALL_DEGREE_MAX_TEXT_BOTTOM;
                mLowerRectMaxTextTop = WATERLINE_SMALL_DEGREE_MAX_TEXT_TOP;
                mLowerText.setFontSizeScale(7);
                break;
            case WATERLINE_LARGE:
                endOffset = WATERLINE_LARGE_DEGREE_OFFSET;
                mLowerRectDegreeOffset = WATERLINE_SMALL_DEGREE_OFFSET;
                mLowerRectMaxTextBottom = WATERLINE_SMALL_DEGREE_MAX_TEXT_BOTTOM;
                mLowerRectMaxTextTop = WATERLINE_SMALL_DEGREE_MAX_TEXT_TOP;
                mLowerText.setFontSizeScale(7);
                break;
            // Unknown values get the same settings as WATERLINE_SMALL.
            default:
                endOffset = WATERLINE_SMALL_DEGREE_OFFSET;
                mLowerRectDegreeOffset = WATERLINE_SMALL_DEGREE_OFFSET;
                mLowerRectMaxTextBottom = WATERLINE_SMALL_DEGREE_MAX_TEXT_BOTTOM;
                mLowerRectMaxTextTop = WATERLINE_SMALL_DEGREE_MAX_TEXT_TOP;
                mLowerText.setFontSizeScale(7);
                break;
        }

        // For the other states, the offset animates over 300 ms from its present value toward
        // endOffset.
        if (endState != WATERLINE_FULL) {
            animateWaterline(endOffset);
        }

        // The small rects are rebuilt before blending so that the blend immediately uses the new
        // state's angles; this step dereferences mBoundsRect, so bounds must already be set.
        calculateLowerRect();
        calculateWaterlineTextRegions();

        mEndWaterlineState = endState;
    }

    /**
     * Convenience method to set both upper and lower region text.
     */
    void setFullAreaText(String upperText, String lowerText, int color) {
        // Only the split texts are set here; mFullText is left unchanged.
        mUpperText.setText(upperText, color);
        mLowerText.setText(lowerText, color);
    }

    /**
     * Animate the waterline to targetOffset
     */
    void animateWaterline(float targetOffset) {
        // Starting from the current offset lets an interrupted animation continue from where it
        // stopped instead of jumping. Each frame value goes through setWaterlineDegreeOffset.
        mAnimator = ValueAnimator.ofFloat(mWaterlineDegreeOffset, targetOffset);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setWaterlineDegreeOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * Calculates the smaller rect for text. This area depends on constants for a max size char.
     */
    void calculateLowerRect() {
        // mBoundsRect is read without a null check here, so setBoundsRect must have run first.
        float mBoundsItemCenterX = mBoundsRect.height() / 2f;
        float mBoundsItemCenterY = mBoundsRect.height() / 2f;

        //Small Waterline Pos
        CoordinateF point = CoordinateF.circumference(mLowerRectDegreeOffset, mBoundsItemCenterX);
        // Built the same way as the large waterline in setBoundsRect, but with the state-dependent
        // angles.
        float x = mBoundsItemCenterX - point.getX();
        float y = mBoundsRect.top + mBoundsItemCenterY + point.getY();
        mSmallWaterlinePos = CoordinateF.create(x, y);

        // Small text upper area
        point = CoordinateF.circumference(mLowerRectMaxTextTop,
                mBoundsItemCenterX);

        mSmallUpperRect.top = point.getY() + mBoundsItemCenterX;
        mSmallUpperRect.left = point.getX() + mBoundsItemCenterX;
        mSmallUpperRect.bottom = mSmallWaterlinePos.getY();
        mSmallUpperRect.right = mBoundsItemCenterX - point.getX();

        // Small text lower area
        point = CoordinateF.circumference(mLowerRectMaxTextBottom, mBoundsItemCenterX);

        mSmallLowerRect.top = mSmallWaterlinePos.getY();
        mSmallLowerRect.left = mBoundsItemCenterX - point.getX();
        mSmallLowerRect.bottom = point.getY() + mBoundsItemCenterX;
        mSmallLowerRect.right = mBoundsItemCenterX + point.getX();
    }

    /**
     * Calculates the waterline text regions based upon where the waterline currently is between the
     * two possible waterlines.
     */
    void calculateWaterlineTextRegions() {

        // Returns without changes until setBoundsRect has stored the bounds.
        if (mBoundsRect == null) {
            return;
        }

        // The blend factor maps 0° to 0 and 35° to 1. For example, offset 12 gives 12 / 35 ≈
        // 0.343, so each edge is about 66% large rect and 34% small rect.
        float waterlineStartDegree = 0;
        float waterlineEndDegree = WATERLINE_SMALL_DEGREE_OFFSET;

        float transition = (mWaterlineDegreeOffset - waterlineStartDegree) /
                (waterlineEndDegree - waterlineStartDegree);

        // clamp the transition for safety
        transition = transition > 1.0f ? 1.0f : transition;
        // Offsets above 35 pin to the small layout, and offsets below 0 pin to the large one.
        transition = transition < 0.0f ? 0.0f : transition;

        // The two weights sum to 1, so every edge and the waterline point are linear
        // interpolations between the large and small values.
        float largeTransition = 1.0f - transition;

        RectF upperRectPN = new RectF(mLargeUpperRect.left * largeTransition
                + mSmallUpperRect.left * transition,
                mLargeUpperRect.top * largeTransition
                        + mSmallUpperRect.top * transition,
                mLargeUpperRect.right * largeTransition
                        + mSmallUpperRect.right * transition,
                mLargeUpperRect.bottom * largeTransition
                        + mSmallUpperRect.bottom * transition);

        // A new RectF is passed each time rather than editing the text area's current rect.
        mUpperText.setRect(upperRectPN);

        RectF lowerRectPN = new RectF(mLargeLowerRect.left * (largeTransition)
                + mSmallLowerRect.left * transition,
                mLargeLowerRect.top * (largeTransition)
                        + mSmallLowerRect.top * transition,
                mLargeLowerRect.right * (largeTransition)
                        + mSmallLowerRect.right * transition,
                mLargeLowerRect.bottom * (largeTransition)
                        + mSmallLowerRect.bottom * transition);

        mLowerText.setRect(lowerRectPN);

        // Text is autosizing based on the rectangle information, but the waterline movement /
        // transition is calculated here.
        CoordinateF point = CoordinateF
                .create(mLargeWaterlinePos.getX() * largeTransition
                                + mSmallWaterlinePos.getX() * transition,
                        mLargeWaterlinePos.getY() * largeTransition
                                + mSmallWaterlinePos.getY() * transition);

        // Assigning a new CoordinateF means references taken earlier from getWaterlinePos keep the
        // previous position.
        mWaterlinePos = point;
    }
}
