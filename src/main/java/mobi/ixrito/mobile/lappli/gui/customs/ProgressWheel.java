/*
 * Draws a percentage gauge: a grey full ring, a green arc over it sized by progress, and the value
 * as text in the middle. setProgress jumps to a value and stops any running animation, while
 * spinTo animates from the value shown and replaces any earlier animation. Both clamp the value to
 * 0 to 100.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import mobi.ixrito.mobile.lappli.R;

/**
 * A ring that fills clockwise with a percentage, its value written in the middle; spinTo turns it to the new value.
 */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private ValueAnimator animator;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An 8 dp stroke converted to pixels, for example 24 px at density 3; both ring paints
        // share it.
        float width = 8 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(getResources().getColor(R.color.grey_circle_activate));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(getResources().getColor(R.color.green_circle_activate));
        textPaint.setColor(getResources().getColor(R.color.dark));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int percent) {
        if (animator != null) animator.cancel();
        // Clamped so the arc never passes a full turn: 130 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    /** Turns the ring to the new value; callable from any thread (a download reports from its own). */
    public void spinTo(final int percent) {
        // post moves the work to the view's UI thread, so the animator and the redraws it triggers
        // run there.
        post(new Runnable() {
            @Override
            public void run() {
                if (animator != null) animator.cancel();
                // Starts from the value shown now, so an interrupted spin continues from where it
                // stopped.
                animator = ValueAnimator.ofInt(progress, Math.max(0, Math.min(100, percent)));
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        progress = (Integer) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                animator.start();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the stroke, which is centred on the oval's edge,
        // inside the padded area.
        float inset = rimPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise; 25% gives a 90 degree arc.
        canvas.drawArc(bounds, -90, progress * 360 / 100f, false, barPaint);
        // Offsetting by half of descent plus ascent centres the text vertically on the ring's
        // middle.
        canvas.drawText(progress + "%", bounds.centerX(),
                bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
