package com.salesforce.android.sos.ui.nonblocking.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.ui.DrawableUtils;
import com.salesforce.android.sos.util.CoordinateF;
import com.salesforce.android.sos.util.SizeF;

/***
 * A Halo Button represents an area in the main Halo's layout.  A Halo Button typically
 * represents "a piece of pie" on the Halos layout, that is, each button can have a view representation
 * that only occupy and be drawn on its allowed "slice" in the main Halo.
 *
 * Because of this, each button should have an "angle" or direction to define the start point of the arc
 * and one for the end of the arc and how much is occupied.
 */
abstract public class HaloButton extends FrameLayout implements Component {

    /**
     * 204 of 255 alpha is about 80% opacity. Paint.setColor also sets alpha, so setAlpha must come
     * after setColor in the constructor.
     */
    private static final int HALO_ALPHA = 204;
    // length of the click highlight animation
    private static final int BUTTON_ANIMATION_MS = 250;

    // the base rectangle of the halo button
    private RectF mBaseRect;

    // the boundary points for the wedge to be fanned in on
    private CoordinateF[] mEndPoints = new CoordinateF[2];

    // the last coordinate clicked, for use in animating
    private CoordinateF mClickCoordinate;

    // the paths for the button's arc and click highlight
    private Path mButtonArc = new Path();
    private Path mHighlightPath = new Path();

    // the animator for the click highlight
    private ValueAnimator mHighlightAnimator;

    // the icon to render
    private Drawable mIconDrawable;

    // the centerpoint for rendering the icon
    private CoordinateF mIconCenter;

    // the starting and sweeping angles
    private float mStartAngle;
    private float mSweepAngle;

    // the interaction state
    private boolean mChecked;

    // Flag to either show the icons or not
    private boolean mShowIcons = true;


    // Icons to use for the various states
    private int mIconResourceId;
    private int mUncheckedIconColorId;
    private int mCheckedIconColorId;
    private int mUncheckedIconResourceId;

    // the paints used to draw on the button
    private Paint mUncheckedPaint;
    private Paint mCheckedPaint;

    /***
     * Constructor used for buttons that do not have an alternate icon resource for tactile feedback.
     * @param context the context
     * @param iconResourceId the resource id of the initial icon
     * @param uncheckedIconColorId the unselected color
     * @param checkedIconColorId the selected color
     */
    public HaloButton(Context context, int iconResourceId, int uncheckedIconColorId, int checkedIconColorId) {
        // The same icon resource is passed for both states, so these buttons change only color
        // when toggled.
        this(context, iconResourceId, iconResourceId, uncheckedIconColorId, checkedIconColorId);
    }

    /***
     * Constructor used for buttons that have an alternate icon resource for tactile feedback if the
     * same color pair is desired.
     * @param context the context
     * @param iconResourceId the resource id of the initial icon
     * @param uncheckedIconResourceId the resource id of the other button to use when pressed
     * @param uncheckedIconColorId the color when idle
     * @param checkedIconColorId the color when pressed
     */
    public HaloButton(Context context, int iconResourceId, int uncheckedIconResourceId, int uncheckedIconColorId, int checkedIconColorId) {
        super(context);
        // Software rendering keeps the path clipping in onDraw working where hardware acceleration
        // does not support clipPath.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mIconResourceId = iconResourceId;
        mUncheckedIconColorId = uncheckedIconColorId;
        mCheckedIconColorId = checkedIconColorId;
        mUncheckedIconResourceId = uncheckedIconResourceId;

        // This is only the first icon: onDraw replaces mIconDrawable on every draw according to
        // the state.
        mIconDrawable = DrawableUtils.getColoredIcon(context, iconResourceId, uncheckedIconColorId);

        mUncheckedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUncheckedPaint.setColor(ContextCompat.getColor(context, R.color.salesforce_contrast_primary));
        mUncheckedPaint.setAlpha(HaloButton.HALO_ALPHA);

        mCheckedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCheckedPaint.setColor(ContextCompat.getColor(context, R.color.salesforce_feedback_primary));
        mCheckedPaint.setAlpha(HaloButton.HALO_ALPHA);

        // FrameLayout skips onDraw by default; without this the wedge and icon are never painted.
        setWillNotDraw(false);
    }

    @Override
    public void setup() {

    }

    @Override
    public void teardown() {

    }

    RectF getBaseRect() {
        return mBaseRect;
    }

    CoordinateF[] getEndPoints() {
        return mEndPoints;
    }

    /***
     * Toggles the checked state and starts the highlight animation from the clicked point.
     */
    void handleClick(float x, float y) {
        // The state flips before the animation starts. While it runs, onDraw's XOR shows the old
        // color on the wedge and grows the new color from the click point.
        mChecked = !mChecked;

        float radius = 0;
        mClickCoordinate = CoordinateF.create(x, y);
        // mEndPoints are set only in onSizeChanged, so this needs the view to be laid out. The
        // radius is the distance to the farther wedge corner, so the circle reaches both corners.
        radius = (float) Math.max(mClickCoordinate.distanceFrom(mEndPoints[0]),
                mClickCoordinate.distanceFrom(mEndPoints[1]));

        // A second click during the animation restarts the highlight from zero instead of leaving
        // two animators running.
        if (mHighlightAnimator != null) {
            mHighlightAnimator.cancel();
        }

        mHighlightAnimator = ValueAnimator.ofFloat(0, radius);
        mHighlightAnimator.setDuration(BUTTON_ANIMATION_MS);
        // Each frame only requests a redraw; onDraw reads the animated radius itself.
        mHighlightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        mHighlightAnimator.start();

        invalidate();
    }

    /***
     * Convenience method to initialize the startAngle and sweepAngle, as this will be called
     * externally when the halo buttons are set up.
     * @param startAngle the angle at which the button's arc starts
     *
     * @param sweepAngle the amount of the rotational circle (360 degrees) to consume.
     */
    protected void initialize(float startAngle, float sweepAngle) {
        // Call this before the first onSizeChanged. End points, icon center and clip path are
        // computed there from these angles.
        mStartAngle = startAngle;
        mSweepAngle = sweepAngle;
    }

    boolean isChecked() {
        return mChecked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The highlight counts only while the animator runs, so the colors settle once it ends.
        boolean highlight = mHighlightAnimator != null && mHighlightAnimator.isRunning();

        // compute if we need to use a different color if the animator is running
        Paint topPaint = mCheckedPaint;
        Paint bottomPaint = mUncheckedPaint;
        // XOR swaps the colors during the highlight. For example, an unchecked button clicked
        // becomes checked: true ^ true is false, so the wedge stays unchecked-colored while the
        // checked color spreads.
        if (mChecked ^ highlight) {
            mIconDrawable = DrawableUtils.getColoredIcon(getContext(), mIconResourceId, mCheckedIconColorId);
            topPaint = mCheckedPaint;
            bottomPaint = mUncheckedPaint;
        } else {
            mIconDrawable = DrawableUtils.getColoredIcon(getContext(), mUncheckedIconResourceId, mUncheckedIconColorId);
            topPaint = mUncheckedPaint;
            bottomPaint = mCheckedPaint;
        }

        // With useCenter true this draws the whole pie wedge, not just the rim.
        canvas.drawArc(mBaseRect, mStartAngle, mSweepAngle, true, topPaint);

        // The path is reset each frame so circles from earlier frames do not accumulate.
        mHighlightPath.reset();
        if (highlight && mClickCoordinate != null) {
            mHighlightPath.addCircle(mClickCoordinate.getX(), mClickCoordinate.getY(),
                    (float) mHighlightAnimator.getAnimatedValue(), Path.Direction.CW);

            canvas.save();
            // Clipping to the wedge keeps the growing circle out of neighboring slices.
            canvas.clipPath(mButtonArc);
            canvas.drawPath(mHighlightPath, bottomPaint);
            canvas.restore();
        }

        // mIconCenter is also set only in onSizeChanged.
        if (mIconDrawable != null && mShowIcons) {
            // This centers the icon at its intrinsic size. A 48 px wide icon spans 24 px to each
            // side of mIconCenter.
            mIconDrawable.setBounds(
                    (int) (mIconCenter.getX() - mIconDrawable.getIntrinsicWidth() / 2),
                    (int) (mIconCenter.getY() - mIconDrawable.getIntrinsicHeight() / 2),
                    (int) (mIconCenter.getX() + mIconDrawable.getIntrinsicWidth() / 2),
                    (int) (mIconCenter.getY() + mIconDrawable.getIntrinsicHeight() / 2));
            mIconDrawable.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The wedge radius below is half the view width.
        mBaseRect = new RectF(0, 0, w, h);

        CoordinateF radiusInput = CoordinateF.circumference(mStartAngle, mBaseRect.width() / 2);
        SizeF center = SizeF.create(mBaseRect.centerX(), mBaseRect.centerY());
        mEndPoints[0] = radiusInput.plus(center);
        mEndPoints[1] = CoordinateF.circumference(mStartAngle + mSweepAngle, mBaseRect.width() / 2).plus(center);

        // The icon sits on the wedge bisector at 81% of the radius. With width 200 and angles
        // 0.5/179, that is 81 px from center at 90 degrees.
        mIconCenter = CoordinateF.circumference(mStartAngle + mSweepAngle / 2, mBaseRect.width() / 2 * 0.81f).plus(center);

        // This path traces the arc, then a line to the center, then a line back to the start
        // point. That closes the wedge used as the highlight clip.
        mButtonArc.reset();
        mButtonArc.addArc(mBaseRect, mStartAngle, mSweepAngle);
        mButtonArc.lineTo(mBaseRect.centerX(), mBaseRect.centerY());
        mButtonArc.lineTo(mEndPoints[0].getX(), mEndPoints[0].getY());
    }

    void setChecked(boolean checked) {
        mChecked = checked;
    }

    void setShowIcons(boolean showIcons) {
        mShowIcons = showIcons;
    }
}
