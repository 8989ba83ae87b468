package com.salesforce.android.sos.ui.nonblocking;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

/**
 * Internal class that is found within the View to apply GestureDetector for extracting needed MotionEvents.
 */
public class TouchTracker extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    /**
     * Each tracker owns its own GestureDetector and installs itself as the view's touch listener,
     * replacing any listener already set on that view.
     */
    private static final a log = c_2.c(TouchTracker.class);
    private final Listener mListener;

    /**
     * Both positions are set together on ACTION_DOWN and cleared together, so isTracking() only
     * needs to check one of them.
     */
    private Point mStartPosition = null;
    private Point mCurrentPosition = null;
    private final GestureDetector mDetector;

    public TouchTracker(View view, Listener listener) {
        mListener = listener;
        mDetector = new GestureDetector(view.getContext(), this);
        view.setOnTouchListener(this);
    }

    private void reset() {
        mCurrentPosition = null;
        mStartPosition = null;
    }

    /**
     * Whether a gesture is being tracked.
     * @return True if initiated and not yet cleared after Up/Tap/Fling.
     */
    public boolean isTracking() {
        return mCurrentPosition != null;
    }

    @Override
    public boolean onFling(MotionEvent motionEventDown, MotionEvent motionEventMove, float velocityX, float velocityY) {
        // This runs inside mDetector.onTouchEvent for the ACTION_UP, before the switch further
        // down. The reset here means that switch then finds no position, so a fling never also
        // produces onRelease.
        mListener.onFling(mCurrentPosition, velocityX, velocityY);
        reset();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEventDown, MotionEvent motionEventMove, float distanceX, float distanceY) {
        // The new position is the view's screen location at touch-down plus the raw finger
        // movement since then. Example: view at (100,200), finger moved from raw (150,250) to
        // (180,230), giving (130,180).
        mCurrentPosition.x = mStartPosition.x + (int)(motionEventMove.getRawX() - motionEventDown.getRawX());
        mCurrentPosition.y = mStartPosition.y + (int)(motionEventMove.getRawY() - motionEventDown.getRawY());

        mListener.onIntermediatePosition(mCurrentPosition);
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The detector only receives the re-obtained event, whose coordinates are raw, so this
        // point is in screen coordinates. Resetting here stops the following ACTION_UP from also
        // calling onRelease.
        boolean dispatchUserInput = mListener.onTap(new Point(Math.round(e.getX()), Math.round(e.getY())));
        reset();
        return dispatchUserInput;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // Always Explicitly Forward for Dispatch.
        mListener.onTouch(view, event);

        // Second and third pointer events reach the listener above but never the detector, so only
        // the first finger drives the gesture.
        switch (event.getAction()) {
            // Second and third pointer - Skip
            case MotionEvent.ACTION_POINTER_2_DOWN:
            case MotionEvent.ACTION_POINTER_2_UP:
            case MotionEvent.ACTION_POINTER_3_DOWN:
            case MotionEvent.ACTION_POINTER_3_UP:
                return false;
        }

        /**
         * Re-dispatch the MotionEvent with its RAW locations,
         * so the coordinates are relative to the screen instead of the origin view.
         */
        final MotionEvent reposition = MotionEvent.obtain(
                event.getDownTime(),
                event.getEventTime(),
                event.getAction(),
                event.getRawX(),
                event.getRawY(),
                event.getMetaState()
        );

        // If the detector rejects the event, the down/up bookkeeping below is skipped for that
        // event, and the positions keep their previous values.
        try {
            mDetector.onTouchEvent(reposition);
        } catch (IllegalArgumentException illegal) {
            log.c("Error dispatching touch event to detector: {} for action: {}",
                    illegal.getMessage(), event.getAction());

            // NOTE: New TouchEvents are still to be captured, but the position will not be updated.
            return false;
        } finally {
            reposition.recycle();
        }

        // This switch runs after the detector. On ACTION_DOWN the positions are therefore set
        // before any onScroll can use them. On ACTION_UP, onSingleTapUp or onFling may already
        // have reset them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This is our initial position.
                final int[] viewLocation = new int[2];
                view.getLocationOnScreen(viewLocation);
                // The start is the view's top-left corner on screen, not the finger position, so
                // reported positions say where the view itself should sit.
                mStartPosition = new Point(viewLocation[0], viewLocation[1]);
                // This is a separate copy because onScroll mutates mCurrentPosition in place and
                // mStartPosition must stay fixed.
                mCurrentPosition = new Point(mStartPosition);
                break;
            case MotionEvent.ACTION_UP:
                if (mCurrentPosition != null) {
                    mListener.onRelease(mCurrentPosition);
                    reset();
                }
                break;
        }

        return true;
    }

    public interface Listener {
        void onIntermediatePosition(Point position);
        void onRelease(Point position);
        // Tap is considered a finalized Release on the initiating down: no onRelease will be called.
        boolean onTap(Point position);
        void onFling(Point position, float velocityX, float velocityY);

        // Listener for the original View/MotionEvent
        void onTouch(View view, MotionEvent motionEvent);
    }
}
