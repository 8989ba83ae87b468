/*
 * Carries the agent's drawing signals to bus subscribers as typed events, a mouse-down point, a
 * drawn point or a whole curve, matching the data types SignalType gives mouseDown, draw and
 * drawCurve.
 */
package com.salesforce.android.sos.signals;

import com.salesforce.android.sos.drawing.Curve;
import com.salesforce.android.sos.util.Coordinate;

/**
 * Posted for each drawing signal the agent sends.
 */
public class SignalEvent {

    /**
     * Starts a stroke at the agent's pointer; subscribers tell it apart from Draw only by class,
     * since both hold one Coordinate.
     */
    public static class MouseDown extends SignalEvent {
        private final Coordinate mCoordinate;

        public MouseDown(Coordinate coordinate) {
            mCoordinate = coordinate;
        }

        public Coordinate getCoordinate() {
            return mCoordinate;
        }
    }

    public static class Draw extends SignalEvent {
        private final Coordinate mCoordinate;

        public Draw(Coordinate coordinate) {
            mCoordinate = coordinate;
        }

        public Coordinate getCoordinate() {
            return mCoordinate;
        }
    }

    /**
     * Holds a whole Curve, where Draw holds a single point.
     */
    public static class DrawCurve extends SignalEvent {
        private final Curve mCurve;

        public DrawCurve(Curve curve) {
            mCurve = curve;
        }

        public Curve getCurve() {
            return mCurve;
        }
    }
}
