/*
 * Holds the agent's annotation as one Path made of move, line and cubic segments, plus a list of
 * single dots. Both are painted with the paint passed to initialize. The drawing methods change
 * only this model and do not invalidate the view. clear resets both and repaints. While anything
 * is drawn, the view takes touches, and a finger lift clears it and notifies the listener.
 */
package com.salesforce.android.sos.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.salesforce.android.sos.util.Coordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the agent's annotations over the user's screen. A tap clears them.
 */
public class SosDrawView extends View {

    /** Hears that the user cleared the drawing. */
    public interface Listener {
        void onDrawingCleared();
    }

    private final Path mPath;
    /**
     * Dots are kept apart from the path because they are drawn as filled circles rather than
     * strokes.
     */
    private final List<Coordinate> mPoints = new ArrayList<>();
    private Listener mListener;
    private Paint mPaint;

    public SosDrawView(Context context, Path path) {
        super(context);
        mPath = path;
    }

    public void initialize(Listener listener, Paint paint) {
        mListener = listener;
        mPaint = paint;
    }

    public void moveTo(Coordinate point) {
        mPath.moveTo(point.getX(), point.getY());
    }

    public void lineTo(Coordinate point) {
        mPath.lineTo(point.getX(), point.getY());
    }

    public void cubicTo(Coordinate controlPointA, Coordinate controlPointB, Coordinate point) {
        mPath.cubicTo(controlPointA.getX(), controlPointA.getY(), controlPointB.getX(), controlPointB.getY(),
                point.getX(), point.getY());
    }

    /** A single dot, for a press that draws no line. */
    public void addPoint(Coordinate point) {
        mPoints.add(point);
    }

    public void clear() {
        mPath.reset();
        mPoints.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When nothing is drawn, returning false lets touches pass to the views underneath.
        // Otherwise the whole gesture is consumed, so the ACTION_UP arrives here.
        if (mPath.isEmpty() && mPoints.isEmpty()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clear();
            if (mListener != null) {
                // The listener is told only after a tap clears the drawing, not when clear is
                // called directly.
                mListener.onDrawingCleared();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until initialize supplies a paint, nothing is painted, though the path and dots still
        // build up.
        if (mPaint == null) {
            return;
        }
        canvas.drawPath(mPath, mPaint);
        for (Coordinate point : mPoints) {
            // The radius is half the stroke width, so a dot is as wide as a line. For example, a
            // stroke width of 8 gives a radius of 4.
            canvas.drawCircle(point.getX(), point.getY(), mPaint.getStrokeWidth() / 2, mPaint);
        }
    }
}
