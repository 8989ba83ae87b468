/*
 * Listens on the event bus for remote draw signals and feeds them to one shared SosDrawView as
 * moves, lines and cubic curves. Each incoming coordinate is first scaled to this device and then
 * shifted down by the window's top offset. setup must run first: it registers on the bus, gives
 * the view its paint, computes the initial enabled flag and attaches the view to the foreground
 * activity, if there is one. Share-type and lifecycle events clear the drawing and recompute
 * whether annotation is enabled, and draw signals are dropped while it is off. teardown
 * unregisters and detaches the view.
 */
package com.salesforce.android.sos.drawing;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.api.SosShareType;
import com.salesforce.android.sos.capturer.CaptureEvent;
import com.salesforce.android.sos.capturer.ShareType;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.Lifecycle;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.screen.ScaleManager;
import com.salesforce.android.sos.screen.WindowSizeSource;
import com.salesforce.android.sos.signals.SignalEvent;
import com.salesforce.android.sos.tracker.ActivityEvent;
import com.salesforce.android.sos.tracker.ActivitySource;
import com.salesforce.android.sos.util.Coordinate;
import com.salesforce.android.sos.util.CoordinateF;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Receives draw actions from the Operator and displays them on screen.
 */
public class DrawingManager implements Component, SosDrawView.Listener {

    @Inject ActivitySource mActivitySource;
    @Inject EventBus mBus;
    @Inject Context mContext;
    @Inject Lifecycle mLifecycle;
    @Inject Resources mResources;
    @Inject ScaleManager mScaleManager;
    @Inject ShareType mShareType;
    /**
     * The single overlay view; attach moves this same object between activities' decor views
     * instead of creating a new one.
     */
    @Inject SosDrawView mSosDrawView;
    @Inject WindowSizeSource mWindowSizeSource;

    // Initially enabled=true but we set it correctly during setup
    private boolean mAnnotationEnabled = true;

    @Inject
    DrawingManager() {
    }

    // transforms coordinates from the rep's device to this device
    private Coordinate scaleToPhone(Coordinate coordinate) {
        // Scales first, then adds the top offset to y only; e.g. a scaled point (100, 200) with a
        // top offset of 50 becomes (100, 250).
        return mScaleManager.scaleToDevice(coordinate)
                            .plus(0, mWindowSizeSource.getTopOffset());
    }

    // transforms coordinates from the rep's device to this device
    private Coordinate scaleToPhone(CoordinateF coordinate) {
        // Same mapping as the Coordinate overload, for float input, still yielding a Coordinate.
        return mScaleManager.scaleToDevice(coordinate)
                            .plus(0, mWindowSizeSource.getTopOffset());
    }

    /**
     * A view can have only one parent, and Android's addView throws if the child already has one,
     * so the old parent must drop the view before the new decor view adds it.
     */
    public void attach(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup parent = (ViewGroup) mSosDrawView.getParent();

        // When the decor view is already the parent, nothing happens, so the same activity
        // resuming again keeps its current drawing.
        if (decorView != null && !decorView.equals(parent)) {
            mSosDrawView.clear();
            if (parent != null) {
                parent.removeView(mSosDrawView);
            }
            decorView.addView(mSosDrawView);
        }
    }

    // get the paint to use for drawing
    public Paint getDrawPaint() {
        final Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(mContext, R.color.sos_drawing_color));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke width follows the horizontal scale used for coordinates; e.g. a scale factor of 2
        // and a configured width of 3 give a 6-pixel stroke.
        paint.setStrokeWidth(mScaleManager.getScaleFactorToDevice().getXScale() * mResources.getInteger(R.integer.sos_drawing_width));
        return paint;
    }

    boolean isAnnotationEnabled() {
        return mAnnotationEnabled;
    }

    // Drawing cleared in SosDrawView
    @Override
    public void onDrawingCleared() {
        // Passes a clear that happened in the local view on to the rest of the app over the bus.
        mBus.post(new DrawingEvent.Clear());
    }

    public void onEvent(CaptureEvent.ShareTypeChange event) {
        // Clears on every share-type change, so strokes drawn over the previous source do not
        // remain.
        mSosDrawView.clear();
        // Front-facing camera sharing turns annotation off, and it also stays off unless the
        // lifecycle is CONNECTED.
        mAnnotationEnabled = event.getCurrentShareType() != SosShareType.FrontFacingCamera
                                && mLifecycle.getCurrentState().equals(LifecycleState.CONNECTED);
    }

    @Override
    public void setup() {
        // Registration lets share-type, lifecycle and signal events reach this instance, and
        // teardown must undo it.
        mBus.register(this);
        // The view keeps this instance as its listener, which is how its clears come back through
        // onDrawingCleared.
        mSosDrawView.initialize(this, getDrawPaint());

        // Applies the same rule as the share-type handler now, because no change event may arrive
        // before the first draw signal.
        mAnnotationEnabled = mShareType.getCurrentShareType() != SosShareType.FrontFacingCamera
                                && mLifecycle.getCurrentState().equals(LifecycleState.CONNECTED);
        // With no foreground activity the view stays detached until a resume event attaches it.
        if (mActivitySource.getForegroundActivity() != null) {
            attach(mActivitySource.getForegroundActivity());
        }
    }

    @Override
    public void teardown() {
        // Unregistering first stops further events from drawing into a view that is about to be
        // detached.
        mBus.unregister(this);
        ViewGroup parent = (ViewGroup) mSosDrawView.getParent();
        if (parent != null) {
            parent.removeView(mSosDrawView);
        }
    }

    // Activity resumed
    public void onEvent(ActivityEvent.Resume event) {
        Activity activity = event.getActivity();

        // Floating window, don't move our view
        if (activity.getWindow().isFloating()) {
            return;
        }
        attach(activity);
    }

    // Remote draw user action
    public void onEvent(SignalEvent.Draw event) {
        // While annotation is disabled, the point is dropped, not queued for later.
        if (!mAnnotationEnabled) {
            return;
        }

        Coordinate point = scaleToPhone(event.getCoordinate());
        mSosDrawView.lineTo(point);
        mSosDrawView.invalidate();
    }

    // Remote single press action
    public void onEvent(SignalEvent.MouseDown event) {
        if (!mAnnotationEnabled) {
            return;
        }

        Coordinate XY = scaleToPhone(event.getCoordinate());
        // Starts a new subpath at the press point and also adds that point to the view.
        mSosDrawView.moveTo(XY);
        mSosDrawView.addPoint(XY);
        mSosDrawView.invalidate();
    }

    // Remote curve event
    public void onEvent(SignalEvent.DrawCurve event) {
        if (!mAnnotationEnabled) {
            return;
        }

        Curve curve = event.getCurve();

        Coordinate initialPoint = scaleToPhone(curve.getInitialPoint());
        // Each segment is a cubic curve from the previous end point through two control points, so
        // the start must be set before the loop; with no segments only this move is made.
        mSosDrawView.moveTo(initialPoint);
        for (Curve.Segment segment : curve.getSegments()) {
            Coordinate controlPointA = scaleToPhone(segment.getControlPointA());
            Coordinate controlPointB = scaleToPhone(segment.getControlPointB());
            Coordinate drawPoint = scaleToPhone(segment.getDrawPoint());
            mSosDrawView.cubicTo(controlPointA, controlPointB, drawPoint);
        }

        // One invalidate after all segments redraws the whole curve at once.
        mSosDrawView.invalidate();
    }

    public void onEvent(LifecycleEvent.NewState event) {
        LifecycleState state = event.getState();

        // Entering CONNECTED or HOLD wipes the drawing, while other states leave it on screen.
        switch (state) {
            case CONNECTED:
            case HOLD:
                mSosDrawView.clear();
                break;
        }

        // Only CONNECTED enables annotation; e.g. moving to HOLD clears the view and makes later
        // draw signals be ignored.
        mAnnotationEnabled = state.equals(LifecycleState.CONNECTED);
    }
}
