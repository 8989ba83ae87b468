package com.salesforce.android.sos.drawing;

import com.google.gson.annotations.SerializedName;
import com.salesforce.android.sos.util.CoordinateF;

import java.util.ArrayList;
import java.util.List;

/**
 * A stroke the agent drew: a starting point and cubic segments, in the agent's scale.
 */
public class Curve {

    @SerializedName("start")
    private CoordinateF mInitialPoint;

    @SerializedName("segments")
    private List<Segment> mSegments = new ArrayList<>();

    public CoordinateF getInitialPoint() {
        return mInitialPoint;
    }

    public List<Segment> getSegments() {
        return mSegments;
    }

    /** One cubic segment: two control points and the point it ends on. */
    public static class Segment {
        @SerializedName("controlA")
        private CoordinateF mControlPointA;

        @SerializedName("controlB")
        private CoordinateF mControlPointB;

        @SerializedName("point")
        private CoordinateF mDrawPoint;

        public CoordinateF getControlPointA() {
            return mControlPointA;
        }

        public CoordinateF getControlPointB() {
            return mControlPointB;
        }

        public CoordinateF getDrawPoint() {
            return mDrawPoint;
        }
    }
}
